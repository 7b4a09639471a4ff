package com.telsaria.chengyudict;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PrefsUtil;
import server.DictServer;

/**
 * The README's start command (not a test; surefire's default run leaves it out): starts the server
 * replacement on loopback, launches the app as a launcher would, accepts the first-run privacy
 * dialog and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        DictServer server = new DictServer(0).start();
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "server_base_url", server.baseUrl());
        Activity splash = AppLauncher.launch().get();
        AppLauncher.acceptPrivacy();
        Activity main = AppLauncher.start(AppLauncher.next(splash)).get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView());
        BottomNavigationView nav = main.findViewById(R.id.nav_main_bottom);
        System.out.println("== selected tab: " + nav.getMenu().findItem(nav.getSelectedItemId()).getTitle());
        server.stop();
    }

    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
