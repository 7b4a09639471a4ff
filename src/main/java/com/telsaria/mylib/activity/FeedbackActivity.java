/*
 * Feedback form screen that takes channel, namespace and userId from intent extras and sends
 * feedback to the API base URL through its own OkHttp client. A captcha image is loaded at start
 * and on each tap. Submitting runs local checks, asks the server to verify the captcha, and only
 * on a true answer posts the form. The client's single cookie jar carries cookies from the captcha
 * download into the check and submit requests. Network callbacks run off the UI thread and reach
 * the views through runOnUiThread. They check binding for null, since onDestroy clears it.
 */
package com.telsaria.mylib.activity;

import api.ApiClient;
import app.util.DeviceUtils;
import app.util.SnackbarHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.databinding.ActivityFeedbackBinding;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class FeedbackActivity extends AppCompatActivity {

  /**
   * Set in onCreate and cleared in onDestroy. Code running after an asynchronous call must check
   * it for null before touching views.
   */
  private ActivityFeedbackBinding binding;

  private OkHttpClient httpClient;
  /**
   * Any of these may be null when the extra is absent. A null userId is replaced by the device id
   * when feedback is submitted.
   */
  private String userId, channel, namespace;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    var intent = getIntent();
    if (intent != null) {
      channel = intent.getStringExtra("channel");
      namespace = intent.getStringExtra("namespace");
      userId = intent.getStringExtra("userId");
      Log.w("FeedbackActivity", "mChannel=" + channel + ",mNamespace=" + namespace + ",mUserId=" +
          userId);
    }

    binding.toolbar.setNavigationOnClickListener(this::onBackClick);
    binding.toolbar.setTitle(R.string.text_feedback_title);

    var interceptor = new HttpLoggingInterceptor();
    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    // An in-memory cookie store, so cookies last only as long as this activity's client.
    var cookieManager = new CookieManager();

    // Connect and write time out after 10 seconds and reads after 30. BODY-level logging prints
    // full request and response bodies.
    httpClient = new OkHttpClient.Builder().addNetworkInterceptor(interceptor)
        .cookieJar(new JavaNetCookieJar(cookieManager))
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build();

    loadCaptcha();
    binding.captchaImage.setOnClickListener(this::onCaptchaClick);

    binding.submitButton.setOnClickListener(this::onSubmitClick);
  }

  private void loadCaptcha() {
    // The random c parameter gives each captcha request a distinct URL.
    String captchaUrl = ApiClient.getBaseUrl() + "feedback/kaptcha/code?c=" + Math.random();
    Request request = new Request.Builder().url(captchaUrl).build();

    httpClient.newCall(request).enqueue(new Callback() {
      // On failure the stack trace is printed and the old image stays shown.
      @Override public void onFailure(Call call, IOException e) {
        e.printStackTrace();
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // try-with-resources closes the response on both paths, including when the status check
        // throws.
        try (response) {
          if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
          }

          InputStream inputStream = response.body().byteStream();
          // decodeStream returns null for undecodable data, and setImageBitmap(null) then clears
          // the image.
          Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
          runOnUiThread(() -> {
            if (binding != null) binding.captchaImage.setImageBitmap(bitmap);
          });
        }
      }
    });
  }

  private void onBackClick(View view) {
    onBackPressed();
  }

  private void onCaptchaClick(View view) {
    loadCaptcha();
  }

  private void onSubmitClick(View view) {
    validateAndSubmit();
  }

  /**
   * Checks run in order: category chosen, content non-empty, trimmed content at least 5
   * characters, captcha non-empty, captcha at least 4 characters. The first failure shows a
   * snackbar and stops. For example, content "  abc  " trims to "abc", length 3, and gets the
   * 5-character message. Only after these checks is the captcha verified on the server.
   */
  private void validateAndSubmit() {
    int radioButtonID = binding.typeGroup.getCheckedRadioButtonId();
    // -1 is RadioGroup's value when no button is checked.
    if (radioButtonID == -1) {
      SnackbarHelper.show(binding.getRoot(), "请点击选择反馈类别！");
      return;
    }

    String content = binding.contentInput.getText().toString().trim();
    if (content.isEmpty()) {
      SnackbarHelper.show(binding.getRoot(), "请填写反馈内容！");
      return;
    }

    if (content.length() < 5) {
      SnackbarHelper.show(binding.getRoot(), "反馈内容需至少填写5个字！");
      return;
    }

    String captcha = binding.captchaInput.getText().toString().trim();
    if (captcha.isEmpty()) {
      SnackbarHelper.show(binding.getRoot(), "请填写验证码！");
      return;
    }

    if (captcha.length() < 4) {
      SnackbarHelper.show(binding.getRoot(), "验证码不足4位数！");
      return;
    }

    // Query parameter is encoded so the user's input cannot alter the URL
    HttpUrl validUrl = HttpUrl.parse(ApiClient.getBaseUrl() + "feedback/kaptcha/checkCode")
        .newBuilder()
        .addQueryParameter("inputCode", captcha)
        .build();
    Request request = new Request.Builder().url(validUrl).build();
    httpClient.newCall(request).enqueue(new Callback() {
      @Override public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        runOnUiThread(() -> {
          if (binding != null) SnackbarHelper.show(binding.getRoot(), "网络请求失败:" + e.getMessage());
        });
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
          // response.code() still works after close, so the snackbar can show the status.
          response.close();
          runOnUiThread(() -> {
            if (binding != null) SnackbarHelper.show(binding.getRoot(), "网络请求失败:" + response.code());
          });
          throw new IOException("Unexpected code " + response);
        }

        String body = response.body().string();

        // Boolean.parseBoolean is true only for "true", ignoring case. Any other body, "false"
        // included, counts as a wrong or expired captcha.
        if (Boolean.parseBoolean(body)) {
          runOnUiThread(() -> {
            if (binding != null) submitFeedback();
          });
        } else {
          runOnUiThread(() -> {
            if (binding != null) SnackbarHelper.show(binding.getRoot(), "验证码填写错误或验证码已过期！");
          });
          // Called from the network thread; loadCaptcha only enqueues a request and posts its
          // image back to the UI thread.
          loadCaptcha();
        }
      }
    });
  }

  /**
   * Reached on the UI thread from the captcha check. showLoading blocks touches until either
   * callback below clears the flag.
   */
  private void submitFeedback() {
    runOnUiThread(this::showLoading);

    // A local copy, so the device-id fallback does not overwrite the field.
    String userId = this.userId;

    if (userId == null) {
      userId = DeviceUtils.getDeviceId(getApplicationContext());
    }

    int type = binding.typeGroup.getCheckedRadioButtonId();
    // Sends the checked button's label text as the type, not its view id.
    String typeStr = ((RadioButton) findViewById(type)).getText().toString();

    RequestBody formBody = new FormBody.Builder().add("userid", userId)
        .add("namespace", namespace)
        .add("channel", channel)
        .add("type", typeStr)
        .add("content", binding.contentInput.getText().toString())
        .add("contact", binding.contactInput.getText().toString())
        .build();
    String url = ApiClient.getBaseUrl() + "feedback/android-feedback";
    Request request = new Request.Builder().post(formBody).url(url).build();
    httpClient.newCall(request).enqueue(new Callback() {
      @Override public void onFailure(Call call, IOException e) {
        runOnUiThread(() -> {
          if (binding == null) return;
          binding.loadingView.setVisibility(View.GONE);
          getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
          SnackbarHelper.show(binding.getRoot(),
              "网络请求失败:" + e.getMessage());
        });
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // Loading is hidden before the body is read, whatever the server answered.
        runOnUiThread(() -> {
          if (binding == null) return;
          binding.loadingView.setVisibility(View.GONE);
          getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        });

        String body = response.body().string();
        Log.w("FeedbackActivity=======", body);
        runOnUiThread(() -> {
          if (binding == null) return;
          // Only an exact "ok" body counts as success and clears the form. A fresh captcha is
          // requested either way.
          if (body.equals("ok")) {
            binding.typeGroup.clearCheck();
            binding.contentInput.setText("");
            binding.contactInput.setText("");
            binding.captchaInput.setText("");
            SnackbarHelper.show(binding.getRoot(), "反馈成功！");
          } else {
            SnackbarHelper.show(binding.getRoot(), "提交失败：" + body);
          }
          loadCaptcha();
        });
      }
    });
  }

  private void showLoading() {
    binding.loadingView.setVisibility(View.VISIBLE);
    // FLAG_NOT_TOUCHABLE makes the window ignore touches until the submit callbacks clear it.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Clearing binding makes pending network callbacks skip their UI work after the screen is
    // gone.
    binding = null;
  }
}
