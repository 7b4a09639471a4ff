/*
 * Builds the network request info for splash ads as a PangleNetworkRequestInfo from two string
 * resources, the app id and the splash code id, and returns a new object on each call.
 */
package com.telsaria.chengyudict.ad.util;

import android.app.Activity;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.telsaria.chengyudict.R;

public class SplashUtils {

    public static GMNetworkRequestInfo getGMNetworkRequestInfo(Activity activity) {
        GMNetworkRequestInfo networkRequestInfo = new PangleNetworkRequestInfo(activity.getString(R.string.tt_app_id), activity.getString(R.string.tt_splash_code_id));
        return networkRequestInfo;
    }

}
