/*
 * Shows the server feedback page in a WebView built in code, tagged with the package name and
 * device ID, and lets the back key walk the page history before the screen closes.
 */
package com.telsaria.chengyudict.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.telsaria.chengyudict.R;

import api.ApiClient;

import app.util.DeviceUtils;

public class FeedbackActivity1 extends AppCompatActivity {
    private WebView webView;
    private FrameLayout container;

    private void initWebView() {
        container = findViewById(R.id.web_view_container);

        // The WebView is built with the application context and added to the container by hand,
        // which lets onDestroy detach it before destroying it.
        webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {
            // Every link loads inside this same WebView, and returning true keeps the page from
            // leaving it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);

                view.loadUrl(url);
                return true;
            }
        });

        container.addView(webView);

        // The query carries the package name as namespace, a fixed channel value and the device ID
        // as user ID.
        webView.loadUrl(ApiClient.getBaseUrl() + "feedback/feedback?namespace=" + getPackageName() + "&channel=qq&userid="
                + DeviceUtils.getDeviceId(getApplicationContext()));

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback1);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        container.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down back presses are handled here; returning true consumes the key so the
        // default back handling does not also close the activity, and other keys go to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键 时的操作
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
