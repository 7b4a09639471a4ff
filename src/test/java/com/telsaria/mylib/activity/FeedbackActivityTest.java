/*
 * Robolectric tests of the feedback screen, run against a DictServer on a loopback port. setUp
 * starts the server and points the app's server_base_url setting at it. It then opens the profile
 * tab of the main screen, clicks its feedback entry and starts the activity that click launched.
 * Last, it waits until the captcha image has loaded, so the server has stored a captcha code for
 * that cookie session. Each test fills and submits the form through fill, then checks either what
 * the server recorded in feedbacks or the snackbar text. tearDown stops the server.
 */
package com.telsaria.mylib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.PrefsUtil;
import server.DictServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public final Screens screens = new Screens();
    private DictServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl then reports the port actually bound.
        server = new DictServer(0).start();
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "server_base_url", server.baseUrl());
        screens.launch();
        screens.tab(R.id.tab_menu_item_profile).requireView().findViewById(R.id.ll_feedback).performClick();
        activity = screens.start(shadowOf(screens.main).getNextStartedActivity());
        ImageView captcha = activity.findViewById(R.id.captcha_image);
        Screens.waitFor(() -> captcha.getDrawable() instanceof BitmapDrawable); // the image and its session have arrived
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fill(String captcha) {
        activity.<android.widget.RadioButton>findViewById(R.id.type_error).setChecked(true);
        activity.<TextView>findViewById(R.id.content_input).setText("释义里有一个错字");
        activity.<TextView>findViewById(R.id.captcha_input).setText(captcha);
        activity.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void feedbackWithTheCaptchaShownIsSent() throws Exception {
        // lastCaptcha is the code drawn into the image setUp waited for, so it matches the code
        // the server keeps for this cookie session.
        fill(server.lastCaptcha());
        Screens.waitFor(() -> !server.feedbacks.isEmpty());
        assertEquals("释义里有一个错字", server.feedbacks.get(0).get("content"));
        assertEquals("错误", server.feedbacks.get(0).get("type"));
        // fill never sets a channel, so this value comes from the activity itself.
        assertEquals("qq", server.feedbacks.get(0).get("channel"));
    }

    @Test
    public void wrongCaptchaIsRefusedAndNothingIsSent() throws Exception {
        // The server draws codes as 1000 plus a number below 9000, giving 1000 to 9999, so 0000
        // never matches.
        fill("0000");
        Screens.waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("验证码填写错误或验证码已过期！", message.getText().toString());
        assertTrue(server.feedbacks.isEmpty());
    }

    @Test
    public void submitWithTheServerDownSaysTheRequestFailed() {
        // With the server stopped before submitting, the request cannot connect, so the activity
        // reports a network failure rather than a captcha answer.
        server.stop();
        fill("1234");
        Screens.waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(message.getText().toString().startsWith("网络请求失败:"));
    }
}
