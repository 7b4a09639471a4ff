package com.telsaria.mylib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telsaria.chengyudict.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.util.PrefsUtil;
import server.DictServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private DictServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new DictServer(0).start();
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "server_base_url", server.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("channel", "qq").putExtra("namespace", "com.telsaria.chengyudict");
        activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        await(() -> server.lastCaptcha() != null);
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
        fill(server.lastCaptcha());
        await(() -> !server.feedbacks.isEmpty());
        assertEquals("释义里有一个错字", server.feedbacks.get(0).get("content"));
        assertEquals("错误", server.feedbacks.get(0).get("type"));
        assertEquals("qq", server.feedbacks.get(0).get("channel"));
    }

    @Test
    public void wrongCaptchaIsRefusedAndNothingIsSent() throws Exception {
        String shown = server.lastCaptcha();
        fill("0000");
        await(() -> server.lastCaptcha() != shown);
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("验证码填写错误或验证码已过期！", message.getText().toString());
        assertTrue(server.feedbacks.isEmpty());
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }
}
