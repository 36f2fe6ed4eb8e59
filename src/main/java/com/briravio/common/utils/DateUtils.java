/*
 * Formats millisecond timestamps for display with Chinese text and locale. getChatTime picks a
 * relative phrase by elapsed time and falls back to dates; the other methods apply fixed patterns.
 * Each call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.briravio.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示，参数均为毫秒（getChatTime(String)除外，见其说明）
 */
public class DateUtils {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 刚刚、x分钟前、x小时前、昨天、x天前，更早显示日期
     */
    public static String getChatTime(long time) {
        long diff = System.currentTimeMillis() - time;
        long minute = 60 * 1000L, hour = 60 * minute, day = 24 * hour;
        // Example: 90 minutes ago is under a day and 90 / 60 = 1 gives "1小时前"; "昨天" means 24 to 48
        // hours ago, not the calendar day, and future times give a negative diff and land in "刚刚".
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 2 * day) {
            return "昨天";
        } else if (diff < 7 * day) {
            return diff / day + "天前";
        }
        // Beyond seven days the month and day show for this year, the full date otherwise.
        return isThisYear(time) ? format("MM-dd", time) : format("yyyy-MM-dd", time);
    }

    /**
     * 服务器的dateline（秒，字符串）按getChatTime显示；为空时为空串
     */
    public static String getChatTime(String dateline) {
        // Long.parseLong throws NumberFormatException on non-numeric text.
        return StringUtils.isEmpty(dateline) ? "" : getChatTime(Long.parseLong(dateline) * 1000L);
    }

    /**
     * showTime为true时，超过一周的日期后面带上时分
     */
    public static String getChatTime(long time, boolean showTime) {
        String text = getChatTime(time);
        // Same seven-day boundary as getChatTime, so the hour and minute are added only to
        // absolute dates.
        return showTime && System.currentTimeMillis() - time >= 7 * 24 * 3600 * 1000L ? text + " " + format("HH:mm", time) : text;
    }

    public static String getTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String formatDay(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String MonthDate(long time) {
        return format("MM月dd日", time);
    }

    private static boolean isThisYear(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }
}
