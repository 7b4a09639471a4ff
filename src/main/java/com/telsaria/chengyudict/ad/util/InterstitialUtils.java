/*
 * Loads a full-screen interstitial through the mediation SDK and shows it as soon as it loads, if
 * AdManager.isAdAllowed is set. loadIadAutoShow either loads at once or waits for the SDK config
 * callback. loadInteractionAd replaces any earlier ad, and its load callback records success in
 * isLoadSuccess, logs bidding and cache info, then calls showInteractionAd, which shows only a
 * ready ad. If showing fails, the listener starts a fresh load, which shows again on success.
 * clearAd drops the config wait and destroys the current ad.
 */
package com.telsaria.chengyudict.ad.util;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.telsaria.chengyudict.ad.config.AdManager;
import app.util.Logger;

import java.util.List;

/**
 * 插屏广告
 */
public class InterstitialUtils {

    /**
     * Set true by the load callback and false on load failure; showInteractionAd needs it along
     * with a ready ad.
     */
    private boolean isLoadSuccess;

    /**
     * Each load destroys and replaces this ad, and the callbacks read this field when they run.
     */
    private GMInterstitialAd mInterstitialAd;
    private Activity mActivity;
    private static final String mAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public InterstitialUtils(Activity activity) {
        this.mActivity = activity;
    }


    /**
     * Runs the load once the SDK config arrives, without checking isAdAllowed again.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Logger.error("load ad 在config 回调中加载广告");
            loadInteractionAd();
        }
    };


    public void loadIadAutoShow() {
        // Checked only here: loads started from the config callback or from the show-failure
        // listener skip this check.
        if (!AdManager.isAdAllowed) {
            return;
        }

        // Config already fetched means the ad can load now; otherwise the load waits for
        // configLoad.
        if (GMMediationAdSdk.configLoadSuccess()) {
            Logger.error("load ad 当前config配置存在，直接加载广告");
            loadInteractionAd();
        } else {
            //config配置拉取成功会执行configLoad
            Logger.error("load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadInteractionAd() {

        // Destroying first means this helper holds at most one interstitial at a time.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        mInterstitialAd = new GMInterstitialAd(mActivity, mAdUnitId);
        // Adds per-network option objects built from GMAdOptionUtil defaults, asks for a 600 by
        // 600 dp template view and plays media at half volume.
        GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                //期望模板广告view的size,单位dp
                .setImageAdSize(600, 600)
                .setVolume(0.5f) //设置广告物料播放时的音量，范围0-1
                .build();
        //加载插屏广告，加载成功后直接展示
        mInterstitialAd.loadAd(adSlot, new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                //获取多阶缓存ecpm信息
                List<GMAdEcpmInfo> mediationList = mInterstitialAd.getMultiBiddingEcpm();
                //根据获取的多阶缓存信息做相关处理
                if (mediationList != null) {
                    for (GMAdEcpmInfo mMediation : mediationList) {
                        Logger.error("多阶+client相关信息 AdNetworkPlatformId" + mMediation.getAdNetworkPlatformId() +
                                "  AdNetworkRitId:" + mMediation.getAdNetworkRitId() +
                                "  ReqBiddingType:" + mMediation.getReqBiddingType() +
                                "  PreEcpm:" + mMediation.getPreEcpm() +
                                "  LevelTag:" + mMediation.getLevelTag() +
                                "  ErrorMsg:" + mMediation.getErrorMsg());
                    }
                }
                //获取bestEcpm
                GMAdEcpmInfo bestMediation = mInterstitialAd.getBestEcpm();
                //根据获取的多阶缓存信息做相关处理
                if (bestMediation != null) {
                    Logger.error("***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + bestMediation.getAdNetworkPlatformId() +
                            "  AdNetworkRitId:" + bestMediation.getAdNetworkRitId() +
                            "  ReqBiddingType:" + bestMediation.getReqBiddingType() +
                            "  PreEcpm:" + bestMediation.getPreEcpm() +
                            "  LevelTag:" + bestMediation.getLevelTag() +
                            "  ErrorMsg:" + bestMediation.getErrorMsg());
                }
                List<GMAdEcpmInfo> cacheList = mInterstitialAd.getCacheList();
                if (cacheList != null) {
                    for (GMAdEcpmInfo mCache : cacheList) {
                        Logger.error("***缓存池的全部信息*** AdNetworkPlatformId" + mCache.getAdNetworkPlatformId() +
                                "  AdNetworkRitId:" + mCache.getAdNetworkRitId() +
                                "  ReqBiddingType:" + mCache.getReqBiddingType() +
                                "  PreEcpm:" + mCache.getPreEcpm() +
                                "  LevelTag:" + mCache.getLevelTag() +
                                "  ErrorMsg:" + mCache.getErrorMsg());
                    }
                }
                // Set before showing so that the check in showInteractionAd passes for this load.
                isLoadSuccess = true;
                Logger.error("load interaction ad success ! ");
                if (mInterstitialAd != null) {
                    Logger.debug("ad load infos: " + mInterstitialAd.getAdLoadInfoList());
                }
                // The ad is shown straight after it loads; this class has no separate public show
                // call.
                showInteractionAd();
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                // Failure clears the flag, so no show is attempted and nothing here retries the
                // load.
                isLoadSuccess = false;
                Logger.error("load interaction ad error : " + adError.code + ", " + adError.message);
                if (mInterstitialAd != null) {
                    Logger.debug("ad load infos: " + mInterstitialAd.getAdLoadInfoList());
                }
            }
        });
    }

    private void showInteractionAd() {
        if (mInterstitialAd != null) {
            // Logged before the check so the log shows why a show was skipped.
            Log.e("TTMediationSDK", "isLoadSuccess=" + isLoadSuccess + ",mInterstitialAd.isload=" + mInterstitialAd.isReady());
        }
        // All three must hold: the load reported success, an ad object exists, and the SDK says it
        // is ready; otherwise nothing is shown.
        if (isLoadSuccess && mInterstitialAd != null && mInterstitialAd.isReady()) {
            //插屏广告监听
            mInterstitialAd.setAdInterstitialListener(interstitialListener);
            mInterstitialAd.showAd(mActivity);
            Logger.warn("adNetworkPlatformId: " + mInterstitialAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mInterstitialAd.getAdNetworkRitId() + "   preEcpm: " + mInterstitialAd.getPreEcpm());
        }
    }

    /**
     * Unregistering stops a late config callback from loading and auto-showing an ad after this
     * call.
     */
    public void clearAd() {
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    //创建插屏全屏广告监听器
    GMInterstitialAdListener interstitialListener = new GMInterstitialAdListener() {
        @Override
        public void onInterstitialShow() {
            Logger.debug("onInterstitialShow");
        }

        @Override
        public void onInterstitialShowFail(AdError adError) {
            // The reload calls loadInteractionAd directly, so a successful retry shows the new ad
            // on its own, and a retry that fails to show leads here again.
            Logger.debug("onInterstitialShowFail");
            //广告展示失败时可尝试重新加载
            loadInteractionAd();
        }

        @Override
        public void onInterstitialAdClick() {
            Logger.debug("onInterstitialAdClick");
        }

        @Override
        public void onInterstitialClosed() {
            Logger.debug("onInterstitialClosed");
        }

        @Override
        public void onAdOpened() {
            Logger.debug("onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            Logger.debug("onAdLeftApplication");
        }

    };


}
