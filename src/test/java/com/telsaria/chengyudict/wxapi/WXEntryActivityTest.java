/*
 * Checks that a cancelled WeChat payment response, delivered to WXPayEntryActivity the way the
 * WeChat SDK hands it over, shows a cancel toast and grants nothing. Each test starts a local
 * DictServer and stores its address under server_base_url before any activity runs, and stops it
 * afterwards. deliver turns the response into the SDK's bundle and captures the resulting intent
 * instead of letting it start anything.
 */
package com.telsaria.chengyudict.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.telsaria.chengyudict.viewmodel.WeixinLiveData;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefsUtil;
import app.util.VipChecker;
import server.DictServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DictServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started first so that baseUrl can report the address it bound.
        server = new DictServer(0).start();
        PrefsUtil.put(app, "server_base_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The intent by which the SDK hands WeChat's answer to one of the app's entry activities. */
    private Intent deliver(BaseResp resp, Class<?> entry) {
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle that the SDK message carries.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=" + app.getString(com.telsaria.chengyudict.R.string.wx_app_id);
        args.bundle = bundle;
        // Under Robolectric the started activity is only recorded, and the next line takes back
        // its intent.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void cancelledPaymentShowsItAndGrantsNoVip() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

        // Runs the entry activity through create, start and resume with the captured intent.
        Robolectric.buildActivity(WXPayEntryActivity.class, deliver(resp, WXPayEntryActivity.class)).setup();

        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        // The LiveData value stays null when nothing set it, so Boolean.TRUE.equals treats null as
        // not paid.
        assertFalse(Boolean.TRUE.equals(WeixinLiveData.getInstance().getWeixinPaySuccessLiveData().getValue()));
        assertFalse(VipChecker.isVip(app));
    }
}
