/*
 * Opens the settings popup from the profile tab, changes the font size, orientation and start page
 * spinners and the night mode switch, then checks that each choice reached its preference,
 * ProfileDao or the activity's SettingsViewModel.
 */
package com.telsaria.chengyudict.fragment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.Screens;
import com.telsaria.chengyudict.viewmodel.SettingsViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dao.ProfileDao;
import app.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class SystemConfigPopupTest {
    @Rule
    public final Screens screens = new Screens();

    /** The settings row of the profile tab opens the popup. */
    @Test
    public void choicesAreStoredWhereTheScreensReadThem() throws Exception {
        AppCompatActivity activity = screens.launch();
        Screens.tap(screens.tab(R.id.tab_menu_item_profile).requireView().findViewById(R.id.ll_system_config));
        // The popup opened by the settings row is the latest popup window.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        ((Spinner) content.findViewById(R.id.spinner_font_size)).setSelection(4);
        ((Spinner) content.findViewById(R.id.spinner_screen_orientation)).setSelection(2);
        ((Spinner) content.findViewById(R.id.spinner_start_page)).setSelection(3);
        // Spinner selection callbacks are posted, so the looper must run before the stored values
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, PrefsUtil.get(activity, "sp_font_size", 2));
        assertEquals(2, PrefsUtil.get(activity, "SP_SCREEN_ORIENTATION", 1));
        assertEquals(3, new ProfileDao().getMainViewpagerStartPage(activity));
        // ViewModelProvider returns the same instance for the same activity, so this is the model
        // the popup updated.
        SettingsViewModel settings = new ViewModelProvider(activity).get(SettingsViewModel.class);
        assertTrue(settings.getIsFontSizeConfigChanged().getValue());
        assertEquals(2, (int) settings.getOrientation().getValue());

        // Night mode recreates the activity on the next loop turn; the choice is stored before.
        content.findViewById(R.id.switch_daynight).performClick();
        assertEquals(true, PrefsUtil.get(activity, "sp_day_night", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The default night mode is static and global, so it is reset to day mode for the tests
        // that follow.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
