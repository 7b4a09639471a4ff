/*
 * Shows a WeChat QR-code login dialog driven by the SDK's OAuthListener callbacks. onViewCreated
 * builds the binding and sets the idle state, with the get-QR and cancel texts showing.
 * onAuthGotQrcode decodes and shows the code and starts a 60-second countdown, and onQrcodeScanned
 * stops that countdown and swaps the prompt. onAuthFinish sends the auth code with the device's
 * Android ID to the login endpoint on success, or shows a message on failure. The timer, handler,
 * binding and context reference are shared fields, and onDestroy cancels, detaches and clears all
 * of them.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telsaria.chengyudict.R;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.lang.ref.WeakReference;
import java.util.Objects;

import com.telsaria.chengyudict.databinding.WeChatQrLoginBinding;

import razerdp.basepopup.BasePopupWindow;

import listener.AuthCallback;
import listener.PopupClickListener;

import api.ApiClient;
import network.LoginApi;

import app.util.Logger;

/**
 * 微信扫码登录弹窗
 */
public class WeChatQrLoginPopup extends BasePopupWindow implements OAuthListener {

    public static final int INITIAL_STATUS = 0;
    // 微信扫码登录相关属性
    public String appId;
    public String scope;
    public String nonce;
    public String state;

    /**
     * Released in onDestroy: its pending auth is stopped, its listeners are removed and it is
     * detached.
     */
    public IDiffDevOAuth oauthApi;

    // 添加Handler用于UI线程操作
    public Handler handler;

    // UI组件
    public WeChatQrLoginBinding binding;

    // 使用WeakReference避免内存泄漏
    public WeakReference<Context> contextRef;

    // 添加倒计时计时器字段
    public CountDownTimer countDownTimer;

    /**
     * Sets none of this class's fields, so handler, contextRef and the OAuth fields stay null
     * until they are assigned.
     */
    public WeChatQrLoginPopup(Context context) {
        super(context);
    }

    /**
     * 显示Toast消息
     */
    public void showToast(String message) {
        // Reading the context through the weak reference means a cleared or collected context
        // skips the toast instead of failing.
        Context context = contextRef != null ? contextRef.get() : null;
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
        Objects.toString(errCode);

        // Only the OK code goes on to the server login; every other code ends in a toast.
        if (errCode == OAuthErrCode.WechatAuth_Err_OK) {
            // 停止倒计时
            if (countDownTimer != null) {
                // The code has already been used, so the countdown must not later reset the dialog
                // to the get-QR state while the login request runs.
                countDownTimer.cancel();
                countDownTimer = null;
            }

            Context context = contextRef != null ? contextRef.get() : null;
            // If the context is gone, this returns quietly and no login request is sent.
            if (context == null) return;

            // The Android ID goes to the login endpoint with the auth code as the device
            // identifier.
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (deviceId == null || deviceId.isEmpty()) {
                showToast("无法获取设备信息，请重试");
                return;
            }

            // 调用微信登录接口
            LoginApi api = ApiClient.getRetrofit().create(LoginApi.class);

            // The call is asynchronous, so this method returns before the login completes;
            // AuthCallback gets this popup and the context to handle the response.
            api.wechatLogin(authCode, deviceId)
                    .enqueue(new AuthCallback(this, context));
        } else {
            // 优化错误提示
            handler.post(() -> {
                String errorMsg = getDetailedErrorMessage(errCode);
                showToast(errorMsg);
            });
        }
    }

    /**
     * 获取详细的错误消息
     */
    private String getDetailedErrorMessage(OAuthErrCode errCode) {
        // Only the codes -1001, -1002 and -1003 map to messages; any other code yields an empty
        // string.
        String detailedMsg = "";
        int pe = errCode.getCode();
        if (pe == -1001) {
            detailedMsg = "QR参数错误，请联系开发者";
        } else if (pe == -1002) {
            detailedMsg = "二维码已过期，请重新获取";
        } else if (pe == -1003) {
            detailedMsg = "二维码已取消扫描，请重新获取";
        }

        return detailedMsg;
    }

    @Override
    public void onAuthGotQrcode(String qrCodeUrl, byte[] qrCodeData) {
        // Missing or empty image data is ignored, and the dialog stays in its current state.
        if (qrCodeData != null && qrCodeData.length > 0) {
            // 解码二维码图片
            Bitmap qrBitmap = BitmapFactory.decodeByteArray(qrCodeData, 0, qrCodeData.length);
            // Decoding runs on the calling thread and only the view changes are posted. The get-QR
            // text is made INVISIBLE rather than GONE, so it keeps its layout space while the code
            // shows.
            handler.post(() -> {
                binding.tvGetQr.setVisibility(View.INVISIBLE);
                binding.ivQrCode.setImageBitmap(qrBitmap);
                binding.ivQrCode.setVisibility(View.VISIBLE);
                binding.tvDialogCancel.setVisibility(View.GONE);
                binding.tvQrScanPrompt.setVisibility(View.GONE);
                binding.tvQrScanTips.setVisibility(View.VISIBLE);
                binding.tvCountdownTimer.setVisibility(View.VISIBLE);

                // 启动倒计时
                startCountdown();
            });
        }
    }

    @Override
    public void onQrcodeScanned() {
        // After a scan the countdown is cancelled, so its finish cannot hide the QR image while
        // the user confirms; the prompt then replaces the scan tips.
        handler.post(() -> {
            // 停止倒计时
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            binding.tvQrScanTips.setVisibility(View.GONE);
            binding.tvQrScanPrompt.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onDestroy() {
        // 停止并清理倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // 清理oauthApi相关资源
        if (oauthApi != null) {
            // The auth session is stopped before listeners are removed and the SDK is detached, so
            // no further callbacks reach this popup.
            oauthApi.stopAuth();
            oauthApi.removeAllListeners();
            oauthApi.detach();
        }

        // 清理引用
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }

        // 清理视图引用
        binding = null;

        // 清理Handler
        if (handler != null) {
            // Passing null removes every pending runnable and message, so posted UI updates cannot
            // run against the binding cleared above.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // 逐个查找布局中的必需控件并创建ViewBinding引用
        int id = R.id.iv_qr_code;
        // id is reassigned before each lookup, so the log at the end names the first view that was
        // not found.
        ImageView ivQrCode = ViewBindings.findChildViewById(view, id);
        if (ivQrCode != null) {
            id = R.id.tv_countdown_timer;
            TextView tvCountdownTimer = ViewBindings.findChildViewById(view, id);
            if (tvCountdownTimer != null) {
                id = R.id.tv_dialog_cancel;
                TextView tvDialogCancel = ViewBindings.findChildViewById(view, id);
                if (tvDialogCancel != null) {
                    id = R.id.tv_dialog_title;
                    // The title is only checked for presence; it is not kept in the binding.
                    if (ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.tv_get_qr;
                        TextView tvGetQr = ViewBindings.findChildViewById(view, id);
                        if (tvGetQr != null) {
                            id = R.id.tv_qr_scan_prompt;
                            TextView tvQrScanPrompt = ViewBindings.findChildViewById(view, id);
                            if (tvQrScanPrompt != null) {
                                id = R.id.tv_qr_scan_tips;
                                TextView tvQrScanTips = ViewBindings.findChildViewById(view, id);
                                if (tvQrScanTips != null) {
                                    // The root view is cast to ConstraintLayout, so the popup
                                    // layout's root must be one.
                                    binding = new WeChatQrLoginBinding((ConstraintLayout) view, ivQrCode,
                                            tvCountdownTimer, tvDialogCancel, tvGetQr, tvQrScanPrompt, tvQrScanTips);

                                    // Clicks go to PopupClickListener, with code 0 for cancel and
                                    // code 1 for get-QR.
                                    binding.tvDialogCancel.setOnClickListener(new PopupClickListener(this, 0));
                                    binding.tvGetQr.setOnClickListener(new PopupClickListener(this, 1));

                                    //VISIBLE(默认) / INVISIBLE / GONE
                                    binding.tvGetQr.setVisibility(View.VISIBLE);
                                    binding.tvDialogCancel.setVisibility(View.VISIBLE);
                                    // Idle state: the scan tips, the QR image and the countdown
                                    // stay hidden until a code arrives.
                                    binding.tvQrScanTips.setVisibility(View.GONE);
                                    binding.ivQrCode.setVisibility(View.GONE);
                                    binding.tvCountdownTimer.setVisibility(View.GONE);
                                    // Returning here skips the error log, which is reached only
                                    // when a lookup returns null; binding then stays null.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        Logger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * 启动二维码倒计时功能
     * 一分钟倒计时，结束后恢复"点击获取二维码"状态
     */
    private void startCountdown() {
        // 取消之前的计时器
        if (countDownTimer != null) {
            // Cancelling first stops two timers from both writing the countdown text when a new
            // code arrives before the old one expires.
            countDownTimer.cancel();
        }

        // 创建60秒的倒计时器，每秒触发一次
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 每秒更新倒计时显示
                int seconds = (int) (millisUntilFinished / 1000);
                // The remaining time is truncated to whole seconds; for example, 59400 ms shows as
                // "59s".
                binding.tvCountdownTimer.setText(String.format("%ds", seconds));
            }

            @Override
            public void onFinish() {
                // 倒计时结束，恢复初始状态
                binding.tvCountdownTimer.setVisibility(View.GONE);
                // Returns the views to the layout that onViewCreated sets up, so the user can ask
                // for a fresh code.
                binding.tvQrScanTips.setVisibility(View.GONE);
                binding.tvQrScanPrompt.setVisibility(View.GONE);

                // 恢复"点击获取二维码"状态
                binding.tvGetQr.setVisibility(View.VISIBLE);
                binding.tvDialogCancel.setVisibility(View.VISIBLE);
                binding.ivQrCode.setVisibility(View.GONE);
            }
        };

        // 开始倒计时
        countDownTimer.start();
    }
}
