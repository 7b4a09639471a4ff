/*
 * Launches MainActivity for a consented user with a stored orientation and start page. It then
 * checks the requested orientation, the four bottom tabs, the tab it opens on, switching from the
 * bottom bar, and the exit confirmation that back brings up. The controller is kept in a field so
 * the @After method can destroy the activity after each test.
 */
package com.telsaria.chengyudict.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telsaria.chengyudict.AppLauncher;
import com.telsaria.chengyudict.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.dao.ProfileDao;
import app.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<? extends Activity> main;

    @After
    public void destroy() {
        main.destroy();
    }

    /**
     * Returns the message of the popup shown last, and fails if that popup is not showing.
     */
    private static String popupText() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return ((TextView) popup.getContentView().findViewById(R.id.tv_dialog_msg)).getText().toString();
    }

    @Test
    public void mainOpensOnStoredTabSwitchesTabsAndConfirmsExit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtil.put(context, "sp_privacy", true);
        // An orientation setting of 0 leads to the landscape request checked below.
        PrefsUtil.put(context, "SP_SCREEN_ORIENTATION", 0);
        // Start page 2 is expected to open the pager on item 2 with the discover item selected.
        new ProfileDao().setMainViewpagerStartPage(context, 2);
        Activity splash = AppLauncher.launch().get();
        main = AppLauncher.start(AppLauncher.next(splash));
        shadowOf(Looper.getMainLooper()).idle();

        BottomNavigationView nav = main.get().findViewById(R.id.nav_main_bottom);
        ViewPager2 pager = main.get().findViewById(R.id.viewPager2_main);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.get().getRequestedOrientation());
        assertEquals(4, nav.getMenu().size());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.id.tab_menu_item_discover, nav.getSelectedItemId());
        // The pager follows the bottom bar without the looper being idled: selecting study moves
        // it to item 1.
        nav.setSelectedItemId(R.id.tab_menu_item_study);
        assertEquals(1, pager.getCurrentItem());

        // Back shows the sure-to-exit popup rather than finishing; the idle lets the popup appear.
        main.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.get().getString(R.string.sure_to_exit), popupText());
    }
}
