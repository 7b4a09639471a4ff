/*
 * Date helpers using the device's default time zone: a Chinese relative label for a timestamp, the
 * date string n days from today, and the epoch millis of today's local midnight.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String formatRelativeTime(long timestamp) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime targetTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault());

        LocalDate today = now.toLocalDate();
        LocalDate targetDate = targetTime.toLocalDate();
        // Counts calendar days, not 24-hour spans: 23:50 yesterday against 00:10 today gives 1. A
        // future timestamp gives a negative count and falls through to the year-based formats.
        long daysDifference = ChronoUnit.DAYS.between(targetDate, today);

        String dateFormat;
        String prefix = "";

        if (daysDifference == 0) {
            prefix = "今天 ";
            dateFormat = "HH:mm";
        } else if (daysDifference == 1) {
            prefix = "昨天 ";
            dateFormat = "HH:mm";
        } else if (daysDifference == 2) {
            prefix = "前天 ";
            dateFormat = "HH:mm";
        } else if (daysDifference == 3) {
            prefix = "大前天 ";
            dateFormat = "HH:mm";
        } else if (today.getYear() == targetDate.getYear()) {
            dateFormat = "MM-dd HH:mm";
        } else {
            dateFormat = "yyyy-MM-dd HH:mm";
        }

        return prefix + targetTime.format(DateTimeFormatter.ofPattern(dateFormat));
    }

    /**
     * 获取从今天起第n天的日期（今天为第1天）
     *
     * @param n 天数
     * @return 第n天的日期
     */
    public static String formatDateAfterDays(int n) {
        // 获取当前日期
        Calendar calendar = Calendar.getInstance();
        // 加 n-1 天
        calendar.add(Calendar.DAY_OF_YEAR, n - 1);
        // 创建日期格式化对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Today counts as day 1, so n = 1 gives today, n = 2 tomorrow, and n = 0 yesterday.
        String date = sdf.format(calendar.getTime());
        return date;
    }

    /**
     * Zeroes the time fields of the current date in the default zone, so the result is local
     * midnight at the start of today.
     */
    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
