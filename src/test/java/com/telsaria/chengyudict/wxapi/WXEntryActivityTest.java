package com.telsaria.chengyudict.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.telsaria.chengyudict.bean.WxUser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.util.PrefsUtil;
import server.DictServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DictServer server;

    @Before
    public void setUp() throws Exception {
        server = new DictServer(0).start();
        PrefsUtil.put(app, "server_base_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** WeChat answers the app's SendAuth request the way the SDK delivers it: an intent to WXEntryActivity. */
    @Test
    public void loginCodeFromWeChatStoresTheUser() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code123";
        resp.state = "wx_getAuthorization";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + app.getString(com.telsaria.chengyudict.R.string.wx_app_id);
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent delivered = shadowOf(app).getNextStartedActivity();

        Robolectric.buildActivity(WXEntryActivity.class, delivered).setup();
        for (int i = 0; i < 200 && PrefsUtil.get(app, "spWxUser", "").equals(""); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        WxUser user = new Gson().fromJson((String) PrefsUtil.get(app, "spWxUser", ""), WxUser.class);
        assertEquals("wx_code123", user.getOpenid());
        assertTrue(user.getUserId() > 80000);
    }
}
