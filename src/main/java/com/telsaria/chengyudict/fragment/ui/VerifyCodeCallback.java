/*
 * Handles the answer to the captcha check sent by ReportErrorPopup.onSubmitClicked. A failed HTTP
 * response or a network error only shows a message. A false result shows a message and loads a new
 * captcha, and a true result calls submitIssue. Each view access goes through popup.binding and is
 * skipped once the popup has cleared it.
 */
package com.telsaria.chengyudict.fragment.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.Logger;
import app.util.SnackbarHelper;

class VerifyCodeCallback implements Callback<Boolean> {
    /**
     * Holds the popup so its views and methods stay reachable until the call completes.
     */
    final ReportErrorPopup popup;

    VerifyCodeCallback(ReportErrorPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
        if (!response.isSuccessful()) {
            Logger.error("ReportErrorPopup onResponse error:" + response.errorBody());
            if (popup.binding != null) {
                SnackbarHelper.show(popup.binding.getRoot(), "验证码校验未成功:\n" + response.errorBody());
            }
            return;
        }

        // 校验结果
        Boolean isValid = response.body();
        // A false answer loads a new captcha image so the user can try again with a fresh one.
        if (!isValid){
            if (popup.binding == null) {
                return;
            }
            // 验证码错误或已过期
            SnackbarHelper.show(popup.binding.getRoot(), "验证码填写错误或超时过期，请重试！");
            popup.fetchCaptcha();
        } else{
            // 验证码成功，提交反馈
            popup.submitIssue();
        }
    }

    @Override
    public void onFailure(Call<Boolean> call, Throwable t) {
        // The popup may have been destroyed while the request was in flight; in that case no
        // message is shown.
        if (popup.binding == null) {
            return;
        }
        SnackbarHelper.show(popup.binding.getRoot(), "验证码校验失败：\n" + t.getMessage());
    }
}
