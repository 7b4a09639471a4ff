/*
 * Shows the result of a WeChat payment. For pay responses it shows a toast matching the result
 * code, flags success on WeixinLiveData when the code is 0, and closes. Responses of any other
 * type only show their errStr and leave the activity open. The current intent goes to the SDK in
 * onCreate, onNewIntent, onStart and onResume.
 */
package com.telsaria.chengyudict.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telsaria.chengyudict.MyApplication;
import com.telsaria.chengyudict.viewmodel.WeixinLiveData;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util.Logger;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    MyApplication.wxApi.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Keeps getIntent pointing at the newest intent, which onStart and onResume hand to the SDK
    // again.
    setIntent(intent);
    MyApplication.wxApi.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {

  }

  @Override
  public void onResp(BaseResp baseResp) {
    // Only payment responses are interpreted; any other type falls to the else branch.
    if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      Log.e("info", "onPayFinish,errCode=" + baseResp.errCode);
      String msg;
      switch (baseResp.errCode) {
        // 0 is success, the same value as BaseResp.ErrCode.ERR_OK. The transaction is logged, and
        // WeixinLiveData is the only place the success is passed on.
        case 0:
          msg = "支付成功";
          Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
          Logger.warn("baseResp.transaction===" + baseResp.transaction);
          WeixinLiveData.getInstance().setWeixinPaySuccess(true);
          break;
        case -1:
          // -1 is reported as a configuration error, with the SDK's errStr added.
          msg = "配置错误:" + baseResp.errStr;
          Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
          break;
        // -2 is the user cancelling, the same value as ERR_USER_CANCEL.
        case -2:
          Toast.makeText(getApplicationContext(), "取消支付", Toast.LENGTH_SHORT).show();
          break;
        default:
          break;
      }
      // Runs for every payment code, including ones not listed above, so each pay response ends
      // the activity.
      finish();
    } else {
      // Non-payment responses show their errStr without finishing.
      String errStr = baseResp.errStr;
      Toast.makeText(getApplicationContext(), errStr, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Passes the current intent to the SDK whenever the activity comes to the foreground, in
    // addition to onCreate and onNewIntent.
    MyApplication.wxApi.handleIntent(getIntent(), this);
  }

  @Override
  protected void onStart() {
    super.onStart();

    MyApplication.wxApi.handleIntent(getIntent(), this);
  }
}
