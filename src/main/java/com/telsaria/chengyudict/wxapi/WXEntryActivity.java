/*
 * Handles WeChat sign-in: static helpers set up the shared SDK handle and start an authorization
 * request, and the activity receives the SDK's answer through handleIntent into onReq and onResp.
 * A successful answer carries a one-time code that loginWithCode exchanges with the server for a
 * WxUser over Retrofit. Every outcome reaches the rest of the app through the WeixinLiveData
 * singleton: an error message for cancel, denial or a failed login, or the user on success. On
 * success the user is also saved to preferences as JSON, and the VIP end date is fetched and
 * cached.
 */
package com.telsaria.chengyudict.wxapi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.telsaria.chengyudict.MyApplication;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.WxUser;
import com.telsaria.chengyudict.viewmodel.WeixinLiveData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.sql.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;
import api.UserApi;
import api.VipApi;

import app.util.Logger;
import app.util.PrefsUtil;

/**
 * Has no layout of its own; it only relays SDK callbacks and closes itself.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

  /**
   * Asks the server asynchronously for the VIP end date of an openId and caches its text under
   * "SP_VIP_END_DATE". Failures and non-successful responses only log, so any earlier cached value
   * stays in place.
   */
  private void fetchVipEndDate(String openId) {
    Call<Date> call = ApiClient.getRetrofit()
        .create(VipApi.class)
        .getVipEndDate(openId);
    call.enqueue(new Callback<Date>() {
      @Override
      public void onFailure(@NonNull Call<Date> call, @NonNull Throwable t) {
        Logger.warn("onFailure: " + t.getMessage());
        // The cached value, or the default when nothing is cached, is read only so it can be
        // logged.
        String vipEndDate = (String) PrefsUtil
            .get(getApplicationContext(), "SP_VIP_END_DATE", "2019-03-06");
        Logger.warn("vipEndDate=============" + vipEndDate);
      }

      @Override
      public void onResponse(@NonNull Call<Date> call,
          @NonNull Response<Date> response) {
        if (!response.isSuccessful()) {
          Logger.warn("onResponse: " + response);
          return;
        }
        Date date = response.body();
        Logger.warn("onResponse: " + date);
        // java.sql.Date.toString yields yyyy-mm-dd, so the cache holds the same shape as the
        // default read in onFailure.
        PrefsUtil.put(getApplicationContext(), "SP_VIP_END_DATE", date.toString());
      }
    });
  }

  /**
   * Exchanges the authorization code for a WxUser. Each failure path publishes an error message on
   * WeixinLiveData and finishes the activity. The success path stores the user, starts the VIP
   * lookup, publishes the user and finishes.
   */
  private void loginWithCode(String code) {
    Call<WxUser> call = ApiClient.getRetrofit().create(UserApi.class)
        .wxLogin(code);
    call.enqueue(new Callback<WxUser>() {
      @Override
      public void onFailure(@NonNull Call<WxUser> call, @NonNull Throwable t) {
        t.printStackTrace();
        Logger.warn("e:" + t.getMessage());
        String errorMsg = "微信授权登录失败：\n" + t.getMessage();
        WeixinLiveData.getInstance().setLoginErrorMsg(errorMsg);
        WXEntryActivity.this.finish();
      }

      @Override
      public void onResponse(@NonNull Call<WxUser> call,
          @NonNull Response<WxUser> response) {
        Logger.warn("onResponse: " + response);
        if (!response.isSuccessful()) {
          String errorText;
          try {
            // Reading the error body can throw IOException, in which case the HTTP status message
            // is used instead.
            errorText = response.errorBody().string();
          } catch (IOException e) {
            errorText = response.message();
          }
          String errorMsg = "微信授权登录未成功：\n" + errorText;
          WeixinLiveData.getInstance().setLoginErrorMsg(errorMsg);
          WXEntryActivity.this.finish();
          return;
        }
        WxUser wxUser = response.body();

        Logger.warn("wxUser:" + wxUser);
        // A null body or a user id of 80000 or less is handled as a failure. For example, id 80000
        // is rejected and 80001 passes. The message embeds the user's toString, or "null".
        if (wxUser == null || wxUser.getUserId() <= 80000) {
          String errorMsg = "微信授权登录不成功：\n" + wxUser;
          WeixinLiveData.getInstance().setLoginErrorMsg(errorMsg);
          WXEntryActivity.this.finish();
          return;
        }

        // The JSON is written to "spWxUser" before setLoginSuccess runs, so it is already stored
        // when observers are told of the login.
        String wxUserJson = new Gson().toJson(wxUser);
        PrefsUtil.put(getApplicationContext(), "spWxUser", wxUserJson);

        String openId = wxUser.getOpenid();
        // This lookup is not awaited; its result lands in preferences independently of the success
        // published below.
        fetchVipEndDate(openId);

        Logger.warn("viewModel wxUser:" + wxUser);
        WeixinLiveData.getInstance().setLoginSuccess(wxUser);

        WXEntryActivity.this.finish();
      }
    });
  }

  private void closeActivity() {
    finish();
  }

  /**
   * Creates the SDK handle with the app id from resources, with the SDK's signature check turned
   * on, then registers that app id.
   */
  public static IWXAPI createWxApi(Context context) {
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, context.getString(R.string.wx_app_id), true);
    wxApi.registerApp(context.getString(R.string.wx_app_id));
    return wxApi;
  }

  /**
   * Requires MyApplication.wxApi to be set up. If WeChat is missing, it broadcasts
   * "ACTION_WEIXIN_LOGIN_FAILED" and offers the store. Otherwise it sends a SendAuth request whose
   * answer comes back later through onResp.
   */
  public static void sendAuthRequest(Context context) {
    if (!MyApplication.wxApi.isWXAppInstalled()) {
      Intent intent = new Intent("ACTION_WEIXIN_LOGIN_FAILED");
      context.sendBroadcast(intent);
      // AlertDialog needs a context that can show windows, normally an Activity, so callers must
      // pass one.
      showInstallDialog(context);
      return;
    }

    MyApplication.wxApi.registerApp(context.getString(R.string.wx_app_id));
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    // The scope requests user-info access; the state string goes out with the request as given.
    req.state = "wx_getAuthorization";
    MyApplication.wxApi.sendReq(req);
  }

  private static void showInstallDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage("您的设备尚未安装微信，是否前往应用商店下载？");
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.tencent.mm"));
        context.startActivity(intent);
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    builder.show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Hands the launching intent to the SDK, which calls back onReq or onResp on this object.
    MyApplication.wxApi.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so later getIntent calls return the newest one, not the one that
    // created the activity.
    setIntent(intent);
    MyApplication.wxApi.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {
    // Requests coming from WeChat are not handled; the activity just closes.
    closeActivity();
  }

  @Override
  public void onResp(BaseResp resp) {
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_OK:
        // The cast assumes every ERR_OK reaching this activity answers the SendAuth request sent
        // by sendAuthRequest.
        String code = ((SendAuth.Resp) resp).code;

        Logger.debug("code:" + code);
        loginWithCode(code);
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        WeixinLiveData.getInstance().setLoginErrorMsg("用户取消了微信授权登录");
        finish();
        break;
      case BaseResp.ErrCode.ERR_AUTH_DENIED:
        WeixinLiveData.getInstance().setLoginErrorMsg("用户拒绝了微信授权登录");
        finish();
        break;
      // Other codes publish nothing, so observers get neither a success nor an error message.
      default:
        break;
    }

    // Runs for every code, ERR_OK included, so the activity finishes right after the login call is
    // enqueued rather than when it completes. The callback's own finish calls come later.
    closeActivity();
  }
}
