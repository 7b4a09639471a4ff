package com.telsaria.chengyudict;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.hjq.toast.Toaster;
import com.telsaria.chengyudict.activity.SplashActivity1;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ads.OpenCountTracker;
import app.util.PrefsUtil;

/**
 * The application: holds the application context and the WeChat API, and tells a splash whether
 * the app was already running (an awaken splash then only finishes). At each start it applies the
 * stored night mode and, once consent was given, counts an open of the app (the consent tap counts
 * the first). When the app comes back to the foreground it shows the splash again (isAwaken).
 */
public class MyApplication extends Application {

    public static IWXAPI wxApi;

    private static Context appContext;

    private static int aliveActivityCount;

    private int startedActivityCount;

    private boolean inBackground;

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
        AppCompatDelegate.setDefaultNightMode((Boolean) PrefsUtil.get(this, "sp_day_night", Boolean.FALSE)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        if ((Boolean) PrefsUtil.get(this, "sp_privacy", Boolean.FALSE)) {
            OpenCountTracker.recordOpen(this);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle state) {
                aliveActivityCount++;
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                aliveActivityCount--;
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Back from the background: the splash shows again over the running app. A
                // launch's own splash is not covered by a second one.
                if (startedActivityCount++ == 0 && inBackground) {
                    inBackground = false;
                    if (!(activity instanceof SplashActivity1)
                            && (Boolean) PrefsUtil.get(activity, "sp_privacy", Boolean.FALSE)) {
                        activity.startActivity(new Intent(activity, SplashActivity1.class).putExtra("isAwaken", true));
                    }
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // An activity recreated for a new configuration (rotation, night mode) is no leave.
                if (--startedActivityCount == 0 && !activity.isChangingConfigurations()) {
                    inBackground = true;
                }
            }

            @Override public void onActivityResumed(@NonNull Activity activity) { }
            @Override public void onActivityPaused(@NonNull Activity activity) { }
            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }
        });
    }
}
