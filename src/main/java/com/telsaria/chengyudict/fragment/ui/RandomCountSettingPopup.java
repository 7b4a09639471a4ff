/*
 * A centered popup with a spinner for how many items are shown at random, stored through
 * ProfileDao. The constructor sizes the popup to 85% of the screen width. onViewCreated binds the
 * layout and calls setupSpinner, which preselects the stored count and saves a new count each time
 * the user picks a different option. onDestroy drops the binding.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.DialogRandomCountConfigBinding;

import java.util.Arrays;

import app.dao.ProfileDao;

import razerdp.basepopup.BasePopupWindow;

import app.util.SnackbarHelper;

public class RandomCountSettingPopup extends BasePopupWindow {

    private FragmentActivity activity;
    private final ProfileDao countStore = new ProfileDao();
    private DialogRandomCountConfigBinding binding;
    /**
     * Position of the stored count in the option list, and the starting value of the listener's
     * lastSelected.
     */
    private int selectedIndex;

    public RandomCountSettingPopup(FragmentActivity context) {
        super(context);
        activity = context;

        setContentView(createPopupById(R.layout.dialog_random_count_config));

        // The activity must be an AppCompatActivity, or this cast throws.
        WindowManager windowManager = ((AppCompatActivity) activity).getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point screenSize = new Point();
        defaultDisplay.getSize(screenSize);
        int screenWidth = screenSize.x;
        double fixedWidth = screenWidth * 0.85;
        // Example: a screen 1080 pixels wide gives a popup 918 pixels wide.
        setWidth((int) fixedWidth);

        setOutSideTouchable(false);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
    }


    private void setupSpinner() {
        final String[] options = {"10", "20", "30", "40", "50", "100"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_common_option_item, options);
        adapter.setDropDownViewResource(R.layout.spinner_common_option_item);

        int visitCount = countStore.getRandomVisitCount(activity);
        String visitStr = String.valueOf(visitCount);
        selectedIndex = Arrays.asList(options).indexOf(visitStr);
        // A stored count that is not in the list, such as 25, preselects the first option, 10,
        // without writing 10 back to the store.
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        binding.randomCountSpinner.setAdapter(adapter);
        // Passing false skips the selection animation; the listener is attached only after this.
        binding.randomCountSpinner.setSelection(selectedIndex, false);

        binding.randomCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Starts at the preselected index, so the spinner's callback for its initial selection
            // neither saves nor shows a message.
            int lastSelected = selectedIndex;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == lastSelected) {
                    return;
                }
                lastSelected = position;
                String selection = options[position];
                // Every option is a numeric string, so parsing cannot fail here.
                int count = Integer.parseInt(selection);
                countStore.setRandomVisitCount(activity, count);
                SnackbarHelper.show(binding.getRoot(), "随机展示数量已更改!");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 未选择任何项，不做处理
            }
        });

        // 关闭
        binding.closeIcon.setOnClickListener(this::onCancelClicked);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    @Override
    public void onDestroy() {
        // Cleared before the base teardown so this popup no longer holds the view tree.
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        binding = DialogRandomCountConfigBinding.bind(contentView);
        setupSpinner();
    }
}
