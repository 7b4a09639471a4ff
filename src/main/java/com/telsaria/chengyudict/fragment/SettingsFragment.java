/*
 * Shows the settings screen with a night-mode toggle. onCreateView inflates the layout and sets up
 * the toolbar. It then reads the saved sp_day_night flag into the toggle, defaulting to false when
 * the flag is unset, and only afterwards attaches the listener. A user change applies the night
 * mode globally, saves the flag and recreates the activity so the new theme takes effect.
 */
package com.telsaria.chengyudict.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.activity.MainActivity;

import app.util.Logger;
import app.util.PrefsUtil;

public class SettingsFragment extends BaseFragment {

    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        // Must follow the inflate, because setupToolbar looks the toolbar up in rootView.
        setupToolbar();

        final ToggleButton toggleButton = (ToggleButton)rootView.findViewById(R.id.tb_daynight);
        boolean spDayNight = (Boolean)PrefsUtil.get(context, "sp_day_night", Boolean.FALSE);

        Logger.warn("spDayNight:" + spDayNight);
        if(spDayNight) {
            toggleButton.setChecked(true);
        } else {
            Logger.warn("setChecked:false");
            toggleButton.setChecked(false);
        }
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.warn("isChecked=====" + isChecked);

                // isPressed filters out changes not made by touch, such as a programmatic
                // setChecked or restored state, so only a real tap changes the theme and triggers
                // recreate.
                if (!buttonView.isPressed()) {
                    return;
                }

                if(isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    PrefsUtil.put(context, "sp_day_night", Boolean.TRUE);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    PrefsUtil.put(context, "sp_day_night", Boolean.FALSE);
                }

                activity.recreate();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference so the fragment does not hold it after the view is destroyed.
        rootView = null;
    }

    private void setupToolbar() {
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.nav_setting_str));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) activity).onBackPressed();
            }
        });
    }

}
