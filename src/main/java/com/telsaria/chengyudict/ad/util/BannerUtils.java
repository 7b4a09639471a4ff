/*
 * Shows a mediation banner ad inside a given FrameLayout for one Activity, if
 * AdManager.isAdAllowed is set. A load goes straight to loadBannerAd when the SDK config is ready;
 * otherwise it waits for the registered config callback to fire. Each load destroys the previous
 * GMBannerAd before making a new one. On success the container is made visible, bidding and cache
 * info is logged, and the banner view replaces whatever the container held, while a failure just
 * empties it. clearAd ends both the pending config wait and the current ad.
 */
package com.telsaria.chengyudict.ad.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.telsaria.chengyudict.ad.config.AdManager;
import app.util.Logger;

import java.util.List;

public class BannerUtils {

    /**
     * Receives the banner view; it is emptied on every load result and made visible on success,
     * and no code here ever hides it.
     */
    private FrameLayout mBannerContainer;
    private Activity mActivity;
    /**
     * The load callbacks read this field rather than a local, so they see whichever ad it holds
     * when they run.
     */
    private GMBannerAd mTTBannerViewAd;
    private static final String mAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    public BannerUtils(Activity mActivity, FrameLayout container) {
        mBannerContainer = container;
        this.mActivity = mActivity;
    }

    /**
     * Fires when the SDK config arrives after a request made in loadAdWithCallback, and loads the
     * banner without checking isAdAllowed again.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Logger.warn("load ad 在config 回调中加载广告");
            loadBannerAd();
        }
    };

    /**
     * 加载横幅广告
     */
    public void loadAdWithCallback() {
        // Read at call time: if AdManager.setAdAllowed has not run yet, the flag still holds its
        // default of true.
        if (!AdManager.isAdAllowed) {
            return;
        }

        // With config already present the load is immediate; otherwise registering the callback
        // defers it until configLoad.
        if (GMMediationAdSdk.configLoadSuccess()) {
            Logger.warn("load ad 当前config配置存在，直接加载广告");
            loadBannerAd();
        } else {
            Logger.error("load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadBannerAd() {
        // Destroying the old ad keeps repeated loads from leaving several live banners behind.
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
        }
        //step2:创建GMBannerAd对象，传入Activity，广告位id
        mTTBannerViewAd = new GMBannerAd(mActivity, mAdUnitId);

        //设置广告监听
        mTTBannerViewAd.setAdBannerListener(ttAdBannerListener);

        // Requests a 320 by 50 dp image with a close button shown.
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                //广告图片的宽高，单位dp
                .setImageAdSize(320, 50)
                .setAllowShowCloseBtn(true)//是否显示关闭按钮
                .build();
        //加载广告，监听加载状态

        mTTBannerViewAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                // Made visible before the view is attached, so the container stays visible even if
                // getBannerView returns null below.
                mBannerContainer.setVisibility(View.VISIBLE);

                //获取多阶缓存ecpm信息
                //step6:在banner成功的回调里调用getMultiBiddingEcpm()，来获取多阶+mediation缓存ecpm
                List<GMAdEcpmInfo> mediationList = mTTBannerViewAd.getMultiBiddingEcpm();
                //根据获取的多阶缓存信息做相关处理
                if (mediationList != null) {
                    for (GMAdEcpmInfo mMediation : mediationList) {
                        Logger.warn("***多阶+client相关信息*** AdNetworkPlatformId" + mMediation.getAdNetworkPlatformId() + "  AdNetworkRitId:" + mMediation.getAdNetworkRitId() + "  ReqBiddingType:" + mMediation.getReqBiddingType() + "  PreEcpm:" + mMediation.getPreEcpm() + "  LevelTag:" + mMediation.getLevelTag() + "  ErrorMsg:" + mMediation.getErrorMsg());
                    }
                }
                //获取bestEcpm
                GMAdEcpmInfo bestMediation = mTTBannerViewAd.getBestEcpm();
                //根据获取的多阶缓存信息做相关处理
                if (bestMediation != null) {
                    Logger.warn("***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + bestMediation.getAdNetworkPlatformId() + "  AdNetworkRitId:" + bestMediation.getAdNetworkRitId() + "  ReqBiddingType:" + bestMediation.getReqBiddingType() + "  PreEcpm:" + bestMediation.getPreEcpm() + "  LevelTag:" + bestMediation.getLevelTag() + "  ErrorMsg:" + bestMediation.getErrorMsg());
                }
                List<GMAdEcpmInfo> cacheList = mTTBannerViewAd.getCacheList();
                if (cacheList != null) {
                    for (GMAdEcpmInfo mCache : cacheList) {
                        Logger.warn("***缓存池的全部信息*** AdNetworkPlatformId" + mCache.getAdNetworkPlatformId() + "  AdNetworkRitId:" + mCache.getAdNetworkRitId() + "  ReqBiddingType:" + mCache.getReqBiddingType() + "  PreEcpm:" + mCache.getPreEcpm() + "  LevelTag:" + mCache.getLevelTag() + "  ErrorMsg:" + mCache.getErrorMsg());
                    }
                }

                // Clears any earlier banner so only the newly loaded view sits in the container.
                mBannerContainer.removeAllViews();
                if (mTTBannerViewAd != null) {
                    View bannerView = mTTBannerViewAd.getBannerView();
                    if (bannerView != null) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Wrap-content size, centred horizontally and pinned to the bottom of the
                        // container.
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        mBannerContainer.addView(bannerView, params);
                    }
                    Logger.error("adNetworkPlatformId: " + mTTBannerViewAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTBannerViewAd.getAdNetworkRitId() + "   preEcpm: " + mTTBannerViewAd.getPreEcpm());
                }

                Logger.debug("banner load success ");
                if (mTTBannerViewAd != null) {
                    Logger.debug("banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                Logger.warn("load banner ad error : " + adError.code + ", " + adError.message);

                // A failed load also drops the previously shown banner from the container.
                mBannerContainer.removeAllViews();

                if (mTTBannerViewAd != null) {
                    Logger.debug("banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }
            }
        });
    }

    /**
     * Unregistering stops a pending config callback from loading a banner after this call.
     */
    public void clearAd() {
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
        }
    }

    /**
     * Attached to each new ad before it loads; its callbacks only log events.
     */
    GMBannerAdListener ttAdBannerListener = new GMBannerAdListener() {
        @Override
        public void onAdOpened() {
            Logger.debug("onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            Logger.debug("onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            Logger.debug("onAdClosed");
        }

        @Override
        public void onAdClicked() {
            Logger.debug("onAdClicked");
        }

        @Override
        public void onAdShow() {
            Logger.debug("onAdShow");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            Logger.debug("onAdShowFail");
        }
    };
}
