package com.telsaria.chengyudict;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.Toaster;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: holds the application context and the WeChat API, and tells a splash whether
 * the app was already running (an awaken splash then only finishes).
 */
public class MyApplication extends Application {

    public static IWXAPI wxApi;

    private static Context appContext;

    private static int aliveActivityCount;

    public static Context getAppContext() {
        return appContext;
    }

    /** True when the splash is not the only live activity: it was shown over a running app. */
    public static boolean shouldShowSplash() {
        return aliveActivityCount > 1;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Toaster.init(this);
        appContext = getApplicationContext();
        String wxAppId = getString(R.string.wx_app_id);
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        wxApi.registerApp(wxAppId);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle state) {
                aliveActivityCount++;
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                aliveActivityCount--;
            }

            @Override public void onActivityStarted(@NonNull Activity activity) { }
            @Override public void onActivityResumed(@NonNull Activity activity) { }
            @Override public void onActivityPaused(@NonNull Activity activity) { }
            @Override public void onActivityStopped(@NonNull Activity activity) { }
            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }
        });
    }
}
