/*
 * Checks that MainActivity asks for its full-screen ad unit exactly once over eleven pause/resume
 * cycles, and not before the sixth resume. The user has already consented and has a stored open
 * count of 3. A DictServer started on a free port serves the app while it runs.
 */
package com.telsaria.chengyudict.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telsaria.chengyudict.AppLauncher;
import com.telsaria.chengyudict.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import app.util.PrefsUtil;
import server.DictServer;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {

    @Test
    public void fullScreenAdIsAskedForOnTheSixthResumeOnly() throws Exception {
        // TTAdSdk.requested is static, so units left by other tests in the same run would skew the
        // count.
        TTAdSdk.requested.clear();
        Context context = RuntimeEnvironment.getApplication();
        DictServer server = new DictServer(0).start();
        PrefsUtil.put(context, "server_base_url", server.baseUrl());
        PrefsUtil.put(context, "sp_privacy", true);
        PrefsUtil.put(context, "sp_open_counts", 3);
        ActivityController<? extends Activity> main = AppLauncher.start(AppLauncher.next(AppLauncher.launch().get()));
        String unit = context.getString(R.string.gm_iad_ad_unit);
        // The launch itself is resume 1, so the loop starts at 2. At resume 5 the unit has 0
        // requests, at 6 it has 1, and at 12 it still has 1.
        for (int resume = 2; resume <= 12; resume++) {
            main.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("resume " + resume, resume < 6 ? 0 : 1, Collections.frequency(TTAdSdk.requested, unit));
        }
        main.destroy();
        server.stop();
    }
}
