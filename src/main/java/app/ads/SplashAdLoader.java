/*
 * Loads a pangle splash ad through the TTAdSdk mediation layer, puts its view into a
 * caller-supplied FrameLayout, and leaves the splash screen once the ad ends or fails. loadSplash
 * builds the slot, creates the listeners and starts the request. Load success only flags the
 * SplashActivity, while render success attaches the close listener and adds the ad view. Both
 * failure callbacks and the handled close types go through jumpToMain, which clears the container,
 * may start MainActivity and finishes the splash activity. release frees the ad and drops the
 * listeners.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.telsaria.chengyudict.MyApplication;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.activity.MainActivity;
import com.telsaria.chengyudict.activity.SplashActivity;

import java.lang.ref.WeakReference;

import app.util.Logger;

public class SplashAdLoader {
    /**
     * Held weakly so that a pending ad callback does not keep the context alive; jumpToMain
     * returns early once the context has been collected.
     */
    private WeakReference<Context> contextRef;
    private FrameLayout container;
    private CSJSplashAd splashAd;
    private TTAdNative.CSJSplashAdListener loadListener;
    private CSJSplashAd.SplashAdListener splashListener;

    public SplashAdLoader(Context context, FrameLayout container) {
        this.contextRef = new WeakReference<>(context);
        this.container = container;
    }


    private void jumpToMain() {
        // Returns without navigating if the context was collected or no container was given.
        Context context = contextRef.get();
        if (context == null || container == null) return;
        container.removeAllViews();
        // MainActivity is started only when MyApplication.shouldShowSplash() is false; otherwise
        // only the finish below applies.
        if (!MyApplication.shouldShowSplash()) {
            Intent intent = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
            // Android rejects startActivity from a non-Activity context without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (context instanceof SplashActivity) {
            ((SplashActivity) context).finish();
        }
    }

    private void initListeners() {
        //为开屏广告创建listener
        loadListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(final CSJAdError error) {
                Logger.debug("splash load fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                // A load failure skips the ad and goes straight on to jumpToMain.
                jumpToMain();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // Load success only flags the activity; the ad view is not shown until rendering
                // succeeds.
                Context context = contextRef.get();
                if (context != null && context instanceof SplashActivity) {
                    ((SplashActivity) context).setAdLoaded(true);
                }
                Logger.debug("splash load success");
            }

            @Override
            public void onSplashRenderFail(final CSJSplashAd ad, CSJAdError error) {
                Logger.debug("splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                jumpToMain();
            }

            @Override
            public void onSplashRenderSuccess(final CSJSplashAd ad) {
                Logger.debug("splash render success");
                //获取SplashView
                splashAd = ad;
                // splashListener is read from the field when rendering finishes, so initListeners
                // has already set it, even though it is created after this listener.
                splashAd.setSplashAdListener(splashListener);
                View view = ad.getSplashView();
                DisplayUtil.fitView(view);

                // Clearing the container first leaves the ad view as its only child.
                container.removeAllViews();
                //把SplashView 添加到ViewGroup中
                container.addView(view);
            }
        };

        splashListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Logger.debug("splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Logger.debug("splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                // Every close type leaves the splash screen.
                if (closeType == 1) {
                    Logger.debug("开屏广告点击跳过");
                    jumpToMain();
                } else if (closeType == 2) {
                    Logger.debug("开屏广告点击倒计时结束");
                    jumpToMain();
                } else if (closeType == 3) {
                    Logger.debug("点击跳转");
                    jumpToMain();
                }
            }
        };
    }

    /**
     * Works with no ad loaded; because the fields are nulled, a second call only clears the
     * container again.
     */
    public void release() {
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
        if (container != null) {
            container.removeAllViews();
        }
        splashAd = null;
        loadListener = null;
        splashListener = null;
    }

    /**
     * The request info names the pangle slot and app ID (settings tt_splash_code_id, tt_app_id).
     * The image size asked for is the full screen size from DisplayUtil.
     */
    public void loadSplash() {
        //MediationSplashRequestInfo:开屏信息，包含开屏id等。
        MediationSplashRequestInfo splashRequestInfo = new MediationSplashRequestInfo(
                "pangle",
                MyApplication.getAppContext().getString(R.string.tt_splash_code_id), // 开屏广告位ID
                MyApplication.getAppContext().getString(R.string.tt_app_id), // appid
                ""
        ) {
        };

        // The slot's code ID comes from gm_kp_ad_unit, which is separate from the pangle slot
        // named in the request info.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(MyApplication.getAppContext().getString(R.string.gm_kp_ad_unit))
                .setImageAcceptedSize(DisplayUtil.getScreenWidth(MyApplication.getAppContext()), DisplayUtil.getScreenHeight(MyApplication.getAppContext()))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMediationSplashRequestInfo(splashRequestInfo)
                        .build())
                .build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(MyApplication.getAppContext());

        // Listeners must exist before loadSplashAd receives loadListener; each call builds a new
        // set.
        initListeners();
        mTTAdNative.loadSplashAd(adSlot, loadListener, 3500); //控制超时时间3500
    }
}
