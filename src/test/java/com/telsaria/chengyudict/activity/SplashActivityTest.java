package com.telsaria.chengyudict.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telsaria.chengyudict.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void thirdOpenAsksForAnAdAndGoesOnToMainWhenNoneFills() throws Exception {
        TTAdSdk.requested.clear();
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "sp_open_counts", 3);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), AppLauncher.next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(1, TTAdSdk.requested.size());
    }
}
