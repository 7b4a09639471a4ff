/*
 * Adds a VIP check and a full-screen ad that loads every few resumes for users without an active
 * VIP period; the counter and the ad belong to each activity instance.
 */
package com.telsaria.chengyudict.activity;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.ads.FullScreenAdLoader;

import app.util.PrefsUtil;

public abstract class BaseActivity extends AppCompatActivity {
    private FullScreenAdLoader popup;
    private int visitCount = 0;

    /**
     * Today is formatted as yyyy-MM-dd and compared as a string with the stored end date, so an
     * end date equal to today still counts as active; an empty stored value means not VIP.
     */
    public boolean isVipActive() {
        String vipEndDateStr = (String) PrefsUtil.get(this, "SP_VIP_END_DATE", "");
        String currentDateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        return !TextUtils.isEmpty(vipEndDateStr) && vipEndDateStr.compareTo(currentDateStr) >= 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (popup != null) {
            popup.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes one to six raise the count from 0 to 6 and load the ad on the sixth; the seventh
        // resume resets it to 0, so the cycle repeats every seven resumes.
        if (visitCount <6) {
            if (visitCount == 5 && !isVipActive()) {
                if (popup != null) {
                    popup.destroy();
                }
                popup = new FullScreenAdLoader(this);
                popup.loadAd();
            }

            visitCount++;
        } else {
            visitCount = 0;
        }
    }
}
