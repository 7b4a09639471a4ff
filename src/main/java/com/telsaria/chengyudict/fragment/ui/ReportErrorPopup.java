/*
 * A bottom popup for reporting a problem with the item identified by itemId. onViewCreated builds
 * a Retrofit client for the feedback endpoints with its own in-memory cookie store, loads a
 * captcha image and makes each chip add or remove its label in the text box. Submitting checks the
 * text length, a logged-in user read from preferences and the captcha input, then sends
 * checkCaptcha. On success, VerifyCodeCallback calls submitIssue, which posts the issue through
 * the shared ApiClient and loads a new captcha. Callbacks check binding, which onDestroy clears,
 * before touching any views.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.WxUser;
import com.telsaria.chengyudict.databinding.DialogReportErrorBinding;
import com.telsaria.chengyudict.vo.IssueVO;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import api.ApiClient;
import app.api.FeedbackApi;
import app.api.IssueApi;

import app.util.Logger;
import app.util.PrefsUtil;
import app.util.SnackbarHelper;

public class ReportErrorPopup extends BasePopupWindow {
    private Context context;
    private int itemId;
    /**
     * Text captured by onSubmitClicked and sent later by submitIssue.
     */
    private String content;
    private FeedbackApi feedbackApi;
    /**
     * Id of the logged-in user, set in onSubmitClicked and passed to addIssue.
     */
    private String openId;
    private Retrofit retrofit;

    /**
     * Package-visible so VerifyCodeCallback can reach the views. It is null once the popup is
     * destroyed, which tells late network callbacks to stop.
     */
    DialogReportErrorBinding binding;

    public ReportErrorPopup(Context context, int itemId) {
        super(context);
        this.context = context;
        this.itemId = itemId;

        Logger.warn("ReportErrorPopup============");
        setContentView(createPopupById(R.layout.dialog_report_error));

        setKeyboardAdaptive(true);
        setOutSideTouchable(false);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * Package-visible so VerifyCodeCallback can ask for a new image. A fresh random number goes
     * with each request, so no two captcha requests are the same.
     */
    final void fetchCaptcha() {
        feedbackApi.getCaptcha(""+Math.random()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (binding == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    // 请求不成功，返回错误
                    Logger.error("ReportErrorPopup onResponse error:" + response.errorBody());
                    Toaster.setGravity(Gravity.BOTTOM, 0, 300);
                    Toaster.setView(R.layout.toast_error);
                    Toaster.show("获取验证码未成功：\n" + response.errorBody());
                    return;
                }

                // 请求成功，返回验证码图片
                ResponseBody responseBody = response.body();
                // The body is an image stream, decoded straight into a bitmap for the captcha
                // view.
                Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                binding.feedbackKaptchaImage.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // 请求失败，返回异常
                Toaster.setGravity(Gravity.BOTTOM, 0, 300);
                // No binding check is needed here, because only a toast is shown, not the popup's
                // views.
                Toaster.setView(R.layout.toast_error);
                Toaster.show("获取验证码失败：\n" + t.getMessage());
            }
        });
    }

    private void onTagChecked(Chip chip, CompoundButton btn, boolean isChecked) {
        // 把标签内容追加到反馈内容末尾，如：标签名称:
        String tag = chip.getText().toString() + ":";
        String currentText = binding.reportContentInput.getText().toString(); // 获取当前内容
        if (isChecked) {
            // 如果标签被选中，先去除第一个相同标签内容，再追加到末尾
            String result = currentText.replaceFirst(Pattern.quote(tag), "");
            binding.reportContentInput.setText(result + tag);
            binding.reportContentInput.setSelection(binding.reportContentInput.getText().length()); // 将光标移动到文本末尾
        } else {
            // 如果标签被取消选中，则从内容中移除该标签
            int startIndex = currentText.indexOf(tag);
            // Unchecking removes only the first copy of the tag.
            if (startIndex != -1) {
                int endIndex = startIndex + tag.length();
                String newText = currentText.substring(0, startIndex) + currentText.substring(endIndex);
                binding.reportContentInput.setText(newText);
            }
        }
    }

    private void onCaptchaClicked(View v) {
        fetchCaptcha();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onSubmitClicked(View view) {
        // 提交反馈
        content = binding.reportContentInput.getText().toString();
        // The minimum of 20 characters counts everything in the box, appended tag labels included.
        if (content.length() < 20) {
            SnackbarHelper.show(binding.getRoot(), context.getString(R.string.msg_idiom_length_insufficient));
            return;
        }
        // 读取已登录的微信用户，未登录则提示登录
        WxUser user = new Gson().fromJson((String) PrefsUtil.get(context, "spWxUser", ""), WxUser.class);
        if ( user == null || user.getOpenid() == null || user.getOpenid().isEmpty()) {
            SnackbarHelper.show(binding.getRoot(), context.getString(R.string.msg_wechat_login_prompt));
            return;
        }
        openId = user.getOpenid();
        // 校验验证码
        String kpToken = binding.feedbackKaptchaInput.getText().toString().trim();
        if (kpToken.isEmpty()) {
            SnackbarHelper.show(binding.getRoot(), "请填写验证码！");
            return;
        }
        // Only a minimum of 4 characters is enforced; longer input is sent as typed, and the
        // answer is handled in VerifyCodeCallback.
        if (kpToken.length() < 4) {
            SnackbarHelper.show(binding.getRoot(), "验证码填写不足4位！");
            return;
        }
        // 调用校验接口
        feedbackApi.checkCaptcha(kpToken).enqueue(new VerifyCodeCallback(this));
    }

    /**
     * Called only from VerifyCodeCallback after a valid captcha. It uses ApiClient's shared
     * Retrofit, not the feedback client built in onViewCreated, and sends the content and openId
     * saved by the last submit click, with status 0.
     */
    final void submitIssue() {
        IssueApi issueApi = ApiClient.getRetrofit().create(IssueApi.class);
        // 发送异步请求
        IssueVO issueVO = new IssueVO();
        issueVO.setIssueContent(content);
        issueVO.setItemId(itemId);
        issueVO.setStatus(0);
        issueApi.addIssue(openId, issueVO).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (binding == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    SnackbarHelper.show(binding.getRoot(), "反馈提交未成功，请重试！");
                }
                Integer affectedRows = response.body();
                Logger.warn("ReportErrorPopup onResponse affectedRows:" + affectedRows);

                // A positive affected-row count means success. The inputs are cleared and each
                // chip is made uncheckable, so tags can no longer be toggled in this popup.
                if (affectedRows != null && affectedRows > 0) {
                    binding.reportContentInput.setText("");
                    binding.feedbackKaptchaInput.setText("");
                    // 将Chip设为不可选
                    for (int i = 0; i < binding.groupChipGroup.getChildCount(); i++) {
                        Chip chip = (Chip) binding.groupChipGroup.getChildAt(i);
                        chip.setCheckable(false);
                    }
                    SnackbarHelper.show(binding.getRoot(), "感谢您的反馈！我们会尽快处理！");
                } else {
                    // 请求错误
                    SnackbarHelper.show(binding.getRoot(), "反馈提交失败，请重试！");
                }
                // A new captcha is loaded after every response that reaches this point, whatever
                // the row count.
                fetchCaptcha();
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                if (binding == null) {
                    return;
                }
                SnackbarHelper.show(binding.getRoot(), "反馈提交失败，请重试！");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cleared before the base teardown; the network callbacks check for null here to skip view
        // updates.
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        super.onViewCreated(rootView);

        binding = DialogReportErrorBinding.bind(rootView);

        // 使用内存中的CookieManager管理Cookie
        CookieManager cookieManager = new CookieManager();
        // This cookie jar lives only as long as the popup and is shared by getCaptcha and
        // checkCaptcha, so cookies set by the captcha response are sent with the check.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .connectTimeout(10, TimeUnit.SECONDS) // 设置连接超时为10秒
                .writeTimeout(10, TimeUnit.SECONDS) // 设置写入超时为10秒
                .readTimeout(30, TimeUnit.SECONDS) // 设置读取超时为30秒
                .build();
        // Relative paths in FeedbackApi resolve under the base URL plus feedback/.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.getBaseUrl() + "feedback/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        feedbackApi = retrofit.create(FeedbackApi.class);
        // 获取验证码
        fetchCaptcha();

        // Every child of the chip group is cast to Chip, so the group must hold only chips.
        for (int i = 0; i < binding.groupChipGroup.getChildCount(); i++) {
            Chip chip = (Chip) binding.groupChipGroup.getChildAt(i);
            chip.setOnCheckedChangeListener((btn, isChecked) -> onTagChecked(chip, btn, isChecked));
        }

        binding.feedbackKaptchaImage.setOnClickListener(this::onCaptchaClicked);
        binding.cancelText.setOnClickListener(this::onCancelClicked);
        binding.confirmText.setOnClickListener(this::onSubmitClicked);
    }
}
