package com.telsaria.chengyudict.util;

/** Day arithmetic on date strings. */
public class DateUtil {
    /** Whole days between two dates written in the given pattern, whichever comes first. */
    public static long dateDiffDayAbs(String date1, String date2, String pattern) {
        return cn.hutool.core.date.DateUtil.betweenDay(cn.hutool.core.date.DateUtil.parse(date1, pattern),
                cn.hutool.core.date.DateUtil.parse(date2, pattern), true);
    }
}
