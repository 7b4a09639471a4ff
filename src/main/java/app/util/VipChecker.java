package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The VIP check that BaseActivity and BaseFragment also make: a stored end date not before today. */
public class VipChecker {
    public static boolean isVip(Context context) {
        String vipEndDateStr = (String) PrefsUtil.get(context, "SP_VIP_END_DATE", "");
        String currentDateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return !TextUtils.isEmpty(vipEndDateStr) && vipEndDateStr.compareTo(currentDateStr) >= 0;
    }
}
