/*
 * Counts app opens in preferences and sets a static flag, read by the ad loaders, that allows ads
 * once enough opens have passed, sooner if today is over 3 days from a date string resource.
 */
package com.telsaria.chengyudict.ad.config;

import android.content.Context;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.Logger;
import app.util.PrefsUtil;

public class AdManager {

    public static boolean isAdAllowed = true;

    public static void setAdAllowed(Context context) {
        // 控制广告展示
        int openCounts = (int) PrefsUtil.get(context, "sp_open_counts", 0);
        Logger.warn("openCounts:" + openCounts);
        PrefsUtil.put(context, "sp_open_counts", openCounts + 1);

        long daysDiff = DateUtil.dateDiffDayAbs(context.getResources().getString(R.string.adOrComment_allowed_date),
                new SimpleDateFormat("yyyy/MM/dd").format(new Date()),
                "yyyy/MM/dd");
        // Uses the count from before this open: a stored 2 allows ads only past 3 days, and 3 or
        // more allows them on any day.
        if ((daysDiff > 3 && openCounts > 1) || openCounts > 2) {
            isAdAllowed = true;
        } else {
            isAdAllowed = false;
        }
    }
}
