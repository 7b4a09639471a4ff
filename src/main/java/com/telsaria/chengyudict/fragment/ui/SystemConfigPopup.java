/*
 * Builds the settings popup, 85% of the display wide and centred. Its three spinners and the night
 * switch each store a choice as soon as it changes. Font size and orientation go to preferences
 * and are also pushed to the activity's SettingsViewModel. The start tab is stored through
 * ProfileDao, and night mode is applied at once through AppCompatDelegate.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.DialogSystemConfigBinding;
import com.telsaria.chengyudict.viewmodel.SettingsViewModel;

import razerdp.basepopup.BasePopupWindow;

import app.dao.ProfileDao;
import app.util.PrefsUtil;

/**
 * Settings popup: font size ("sp_font_size", 0..6), screen orientation ("SP_SCREEN_ORIENTATION",
 * 0 landscape, 1 portrait, 2 sensor), start tab (t_profile main_viewpager_start_page), night mode
 * ("sp_day_night") and the system speech settings. A choice is stored as soon as it is made.
 */
public class SystemConfigPopup extends BasePopupWindow {

    private FragmentActivity activity;
    private final ProfileDao profileDao = new ProfileDao();
    private DialogSystemConfigBinding binding;

    public SystemConfigPopup(FragmentActivity context) {
        super(context);
        activity = context;
        setContentView(createPopupById(R.layout.dialog_system_config));
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // A display 1080 px wide gives a popup 918 px wide.
        setWidth((int) (size.x * 0.85));
        setOutSideTouchable(false);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
    }

    /** Shows the options of arrayId selected at current; onChosen runs when another one is picked. */
    private void setupSpinner(AppCompatSpinner spinner, int arrayId, int current, OnChosen onChosen) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, arrayId, R.layout.spinner_common_option_item);
        adapter.setDropDownViewResource(R.layout.spinner_common_option_item);
        spinner.setAdapter(adapter);
        // Passing false selects the item without animation.
        spinner.setSelection(current, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Spinner reports its initial selection once it is laid out; starting from current
            // skips that call and any re-pick of the same item, so only real changes are stored.
            int lastSelected = current;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == lastSelected) {
                    return;
                }
                lastSelected = position;
                onChosen.onChosen(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private interface OnChosen {
        void onChosen(int position);
    }

    private void onFontSizeChosen(int position) {
        PrefsUtil.put(activity, "sp_font_size", position);
        // Only a flag goes to the ViewModel; the chosen size itself is kept in preferences.
        new ViewModelProvider(activity).get(SettingsViewModel.class).setIsFontSizeConfigChanged(true);
    }

    private void onOrientationChosen(int position) {
        PrefsUtil.put(activity, "SP_SCREEN_ORIENTATION", position);
        // Unlike font size, the orientation value itself is passed to the ViewModel.
        new ViewModelProvider(activity).get(SettingsViewModel.class).setOrientation(position);
    }

    private void onStartPageChosen(int position) {
        profileDao.setMainViewpagerStartPage(activity, position);
    }

    private void onDayNightChanged(View v) {
        // Read from the switch after the click, so this is the new state.
        boolean night = binding.switchDaynight.isChecked();
        PrefsUtil.put(activity, "sp_day_night", night);
        // Running AppCompat activities are recreated in the new mode.
        AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    private void openTtsSettings(View v) {
        // The action string opens the system text-to-speech settings.
        activity.startActivity(new Intent("com.android.settings.TTS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    @Override
    public void onDestroy() {
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = DialogSystemConfigBinding.bind(contentView);
        setupSpinner(binding.spinnerFontSize, R.array.options_font_size,
                (Integer) PrefsUtil.get(activity, "sp_font_size", 2), this::onFontSizeChosen);
        setupSpinner(binding.spinnerScreenOrientation, R.array.options_screen_orientation,
                (Integer) PrefsUtil.get(activity, "SP_SCREEN_ORIENTATION", 1), this::onOrientationChosen);
        setupSpinner(binding.spinnerStartPage, R.array.options_start_page,
                profileDao.getMainViewpagerStartPage(activity), this::onStartPageChosen);
        binding.switchDaynight.setChecked((Boolean) PrefsUtil.get(activity, "sp_day_night", Boolean.FALSE));
        // A click listener rather than a checked-change one, so the setChecked above neither
        // stores nor applies anything.
        binding.switchDaynight.setOnClickListener(this::onDayNightChanged);
        binding.layoutTtsConfig.setOnClickListener(this::openTtsSettings);
        binding.ivClose.setOnClickListener(this::onCloseClicked);
    }
}
