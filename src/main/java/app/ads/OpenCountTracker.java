/*
 * Keeps a persistent open counter under one preferences key; recordOpen increments it and
 * getOpenCount reads it, giving 0 when unset.
 */
package app.ads;

import android.content.Context;

import app.util.Logger;
import app.util.PrefsUtil;

public class OpenCountTracker {
    public static void recordOpen(Context context) {
        // Reads and then writes, so the first call stores 1.
        int count = (int) PrefsUtil.get(context, "sp_open_counts", 0);
        PrefsUtil.put(context, "sp_open_counts", count+1);
        Logger.warn("当前是第" + getOpenCount(context) + "次正常使用APP（同意隐私政策后）");
    }

    // 获取打开APP的次数
    public static int getOpenCount(Context context) {
        return (int) PrefsUtil.get(context, "sp_open_counts", 0);
    }
}
