// Stand-in for the ByteDance CSJ/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry
// serves here; no ad service is rebuilt. Only what the app calls. A load answers later on the main
// looper through the listener it was given: no fill, or (fill = true) a blank ad that reports
// shown and then closed with closeType.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.ArrayList;
import java.util.List;

public class TTAdSdk {
    /** Stand-in switch: false answers every load with no fill, true with a blank ad. */
    public static boolean fill;
    /** Stand-in switch: how the blank splash ad reports its close (2 countdown over, 3 tapped through). */
    public static int closeType = 2;
    /** Stand-in record: the code ids of the loads asked for. */
    public static final List<String> requested = new ArrayList<>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static TTAdManager getAdManager() {
        return context -> new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
                requested.add(adSlot.getCodeId());
                MAIN.post(() -> {
                    if (!fill) {
                        listener.onSplashLoadFail(new CSJAdError(20001, "no fill"));
                        return;
                    }
                    BlankAd ad = new BlankAd(context);
                    listener.onSplashLoadSuccess(ad);
                    listener.onSplashRenderSuccess(ad);
                    MAIN.post(() -> {
                        ad.splashListener.onSplashAdShow(ad);
                        ad.splashListener.onSplashAdClose(ad, closeType);
                    });
                });
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                requested.add(adSlot.getCodeId());
                MAIN.post(() -> {
                    if (!fill) {
                        listener.onError(20001, "no fill");
                        return;
                    }
                    BlankAd ad = new BlankAd(context);
                    listener.onFullScreenVideoAdLoad(ad);
                    listener.onFullScreenVideoCached(ad);
                });
            }
        };
    }

    private static class BlankAd implements CSJSplashAd, TTFullScreenVideoAd {
        private final Context context;
        private SplashAdListener splashListener;
        private FullScreenVideoAdInteractionListener videoListener;

        BlankAd(Context context) {
            this.context = context;
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            splashListener = listener;
        }

        @Override
        public View getSplashView() {
            return new View(context);
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            videoListener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            MAIN.post(() -> {
                videoListener.onAdShow();
                videoListener.onAdClose();
            });
        }

        @Override
        public MediationBaseManager getMediationManager() {
            return () -> { };
        }
    }
}
