// Stand-in for the ByteDance CSJ/GroMore ad SDK (see TTAdSdk): an ad's mediation resources.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    void destroy();
}
