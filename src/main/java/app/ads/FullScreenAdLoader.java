/*
 * Requests one full-screen video ad through the TTAdSdk ad manager when loadAd finds that the
 * recorded open count and AdManager.isAdAllowed both permit it. loadAd builds an AdSlot from the
 * ad unit ID read in the constructor, then builds fresh listeners before it issues the request.
 * The load callback stores the returned ad in a shared field and calls showAd. showAd attaches the
 * interaction listener and displays the ad over the stored activity. destroy releases the ad's
 * mediation manager when one exists.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.ad.config.AdManager;

import app.util.Logger;

/**
 * Loads a full-screen video ad and shows it as soon as it loads. This happens only from the third
 * app open on, and only while AdManager allows it.
 */
public class FullScreenAdLoader {
    private Activity activity;
    private TTFullScreenVideoAd fullScreenAd;
    private TTAdNative.FullScreenVideoAdListener fullScreenListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;
    private String mediaId = "";

    public FullScreenAdLoader(Activity activity) {
        this.activity = activity;
        // The ad unit ID is read once here from string resources; every loadAd request reuses it.
        mediaId = this.activity.getString(R.string.gm_iad_ad_unit);
    }

    /**
     * Called by each loadAd just before the request, replacing both listeners; the load listener
     * writes the ad into fullScreenAd, which showAd then reads.
     */
    private void initListeners() {
        //创建全屏广告加载监听器
        fullScreenListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.debug("InterstitialFull onError code = " + code + " msg = " + msg);
            }

            //视频:素材加载完成，视频本地缓存完成的回调
            @Override
            public void onFullScreenVideoCached() {
                Logger.debug("InterstitialFull onFullScreenVideoCached");
            }

            //视频:素材加载完成，视频本地缓存完成的回调
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Logger.debug("InterstitialFull onFullScreenVideoCached");
                fullScreenAd = ad;
            }

            //视频:广告素材加载完毕
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger.debug("InterstitialFull onFullScreenVideoLoaded");
                fullScreenAd = ad;
                // Showing right after load means the ad appears without waiting for the video
                // cache callback.
                showAd();
            }

        };

        //创建全屏广告交互监听器
        interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.debug("InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.debug("InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Logger.debug("InterstitialFull onAdClose");
            }

            @Override
            public void onVideoComplete() {
                Logger.debug("InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Logger.debug("InterstitialFull onSkippedVideo");
            }
        };
    }

    private void showAd() {
        // Covers a call made before any ad has arrived: nothing is shown and only a debug message
        // is logged.
        if (fullScreenAd == null) {
            Logger.debug("请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener is attached before showing so that onAdShow and the later
        // events reach it.
        fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
        fullScreenAd.showFullScreenVideoAd(activity);
    }

    public void destroy() {
        // Does nothing when no ad has loaded or the ad has no mediation manager.
        if (fullScreenAd != null && fullScreenAd.getMediationManager() != null) {
            fullScreenAd.getMediationManager().destroy();
        }
    }


    public void loadAd() {
        // 打开App的次数>=3次且允许展示广告时才加载
        int openCount = OpenCountTracker.getOpenCount(activity.getApplicationContext());
        // Both conditions must hold: with an open count of 2, or with ads disallowed, no request
        // is made and no listeners are built.
        if (openCount >= 3 && AdManager.isAdAllowed) {
            Logger.warn("this.mMediaId=======" + mediaId);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mediaId) //广告代码位ID
                    .setOrientation(1)
                    .build();
            // A new TTAdNative is created from the activity for each request.
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

            initListeners();
            //请求广告
            ttAdNative.loadFullScreenVideoAd(adSlot, fullScreenListener);
        }
    }
}
