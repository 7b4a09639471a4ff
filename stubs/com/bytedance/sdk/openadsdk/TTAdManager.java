// Stand-in for the ByteDance CSJ/GroMore ad SDK (see TTAdSdk): the SDK's ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
