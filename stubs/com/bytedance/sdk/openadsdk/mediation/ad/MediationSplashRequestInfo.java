// Stand-in for the ByteDance CSJ/GroMore ad SDK (see TTAdSdk): the fallback splash source.
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
