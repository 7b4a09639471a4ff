/*
 * Opens PrivacyNewActivity on the privacy_detail page. It checks that the text comes from
 * DictServer when the server answers, and from the page bundled with the app when the server is
 * stopped.
 */
package com.telsaria.chengyudict.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telsaria.chengyudict.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.util.PrefsUtil;
import server.DictServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyNewActivityTest {

    /**
     * Points the app at the server and sets up the activity, then polls for text. It tries up to
     * 1500 rounds of a 20 ms sleep plus a main-looper idle, about 30 seconds, so a background load
     * can post its result.
     */
    private String shownPage(DictServer server) throws Exception {
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "server_base_url", server.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyNewActivity.class).putExtra("webName", "privacy_detail");
        TextView text = Robolectric.buildActivity(PrivacyNewActivity.class, intent).setup().get().findViewById(R.id.tv_privacy_html);
        for (int i = 0; i < 1500 && text.length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return text.getText().toString();
    }

    @Test
    public void pageComesFromTheServer() throws Exception {
        DictServer server = new DictServer(0).start();
        assertTrue(shownPage(server).contains("本应用只在您登录、同步和反馈时"));
        server.stop();
    }

    @Test
    public void bundledPageIsShownWhenTheServerIsDown() throws Exception {
        DictServer server = new DictServer(0).start();
        // Once the server is stopped, its base URL names a closed port, so the load fails and the
        // fallback page is shown.
        server.stop();
        assertTrue(shownPage(server).contains("成语词典尊重并保护您的个人信息"));
    }
}
