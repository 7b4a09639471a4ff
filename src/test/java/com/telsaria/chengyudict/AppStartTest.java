package com.telsaria.chengyudict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telsaria.chengyudict.activity.MainActivity;
import com.telsaria.chengyudict.activity.SplashActivity1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.PrefsUtil;
import server.DictServer;

/**
 * The app's start. Robolectric starts the application once per test, before the test has stored
 * anything; a later start of the app's process is modelled by running the application's start
 * (onCreate) again and launching the app as the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    @After
    public void reset() {
        endProcess();
        TTAdSdk.requested.clear();
        // the mode the app's start sets with no choice stored, so the next test's start changes nothing
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** Launches the app as the launcher does (first run: consent) and opens the splash's next screen. */
    private Activity launch(boolean consent) throws Exception {
        ActivityController<? extends Activity> splash = AppLauncher.launch();
        if (consent) AppLauncher.acceptPrivacy();
        Intent next = AppLauncher.next(splash.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        running.add(splash);
        running.add(AppLauncher.start(next));
        return running.get(running.size() - 1).get();
    }

    private void endProcess() {
        for (ActivityController<? extends Activity> screen : running) screen.pause().stop().destroy();
        running.clear();
    }

    /** The process ends with its screens, and a new one starts the application. */
    private void newProcess() {
        endProcess();
        app.onCreate();
    }

    @Test
    public void thirdOpenAfterConsentAsksForTheSplashAdAndGoesOnToMain() throws Exception {
        launch(true);
        newProcess();
        launch(false);
        assertTrue(TTAdSdk.requested.isEmpty());
        newProcess();
        launch(false);
        assertEquals(List.of(app.getString(R.string.gm_kp_ad_unit)), TTAdSdk.requested);
    }

    @Test
    public void newerPublishedVersionIsOfferedAfterTheThirdOpen() throws Exception {
        DictServer server = new DictServer(0).start();
        server.setAppVersion(39, "4.0");
        PrefsUtil.put(app, "server_base_url", server.baseUrl());
        // as the consent tap and one more open left them
        PrefsUtil.put(app, "sp_privacy", true);
        PrefsUtil.put(app, "sp_open_counts", 2);
        newProcess();
        Activity main = launch(false);

        assertTrue(AppLauncher.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(((TextView) popup.findViewById(R.id.tv_dialog_msg)).getText().toString().contains("4.0"));
        popup.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("market://details?id=com.telsaria.chengyudict", shadowOf(main).getNextStartedActivity().getDataString());
        server.stop();
    }

    @Test
    public void returnFromTheBackgroundShowsTheSplashWhichLeavesMainAsItWas() throws Exception {
        PrefsUtil.put(app, "sp_privacy", true);
        PrefsUtil.put(app, "sp_open_counts", 3);
        launch(false);
        running.remove(0).pause().stop().destroy(); // the finished splash
        ActivityController<? extends Activity> main = running.get(0);
        main.pause().stop(); // home: the app goes to the background
        TTAdSdk.requested.clear();
        main.restart().resume(); // and comes back

        Intent awaken = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SplashActivity1.class.getName(), awaken.getComponent().getClassName());
        Activity again = AppLauncher.start(awaken).get();
        assertTrue(AppLauncher.idleUntil(again::isFinishing));
        assertEquals(List.of(app.getString(R.string.gm_kp_ad_unit)), TTAdSdk.requested);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void nightModeChosenInTheSettingsHoldsAfterANewStart() throws Exception {
        PrefsUtil.put(app, "sp_privacy", true);
        Activity main = launch(false);
        ((BottomNavigationView) main.findViewById(R.id.nav_main_bottom)).setSelectedItemId(R.id.tab_menu_item_profile);
        assertTrue(AppLauncher.idleUntil(() -> main.findViewById(R.id.ll_system_config) != null));
        main.findViewById(R.id.ll_system_config).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.switch_daynight).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the open screens take the mode at once

        // a new process starts with the library's default mode, in a day-mode system
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        RuntimeEnvironment.setQualifiers("notnight");
        newProcess();
        Activity again = launch(false);
        assertEquals(Configuration.UI_MODE_NIGHT_YES, again.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }
}
