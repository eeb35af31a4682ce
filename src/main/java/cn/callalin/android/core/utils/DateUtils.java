package cn.callalin.android.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * d1到d2相隔的自然日数（按日历日计算，d2在前时为负）
     */
    public static int daysBetween(Date d1, Date d2) {
        Calendar c1 = startOfDay(d1);
        Calendar c2 = startOfDay(d2);
        // Rounded so that a daylight-saving shift does not lose a day.
        return (int) Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / (double) DAY);
    }

    private static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * ts1相对ts2的时间描述：刚刚、N分钟前、N小时前、N天前（7天内），更早为日期（当年MM-dd，往年yyyy-MM-dd）
     */
    public static String formatTimeDiff(long ts1, long ts2) {
        long diff = ts2 - ts1;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        } else if (diff < DAY) {
            return (diff / HOUR) + "小时前";
        } else if (diff < 7 * DAY) {
            return (diff / DAY) + "天前";
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(ts1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(ts2);
        String pattern = c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return formatDate(new Date(ts1), pattern);
    }

    /**
     * 解析失败返回null
     */
    public static Date parseDate(String dateStr, String format) {
        if (StringUtils.isEmpty(dateStr)) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr);
        } catch (Exception e) {
            LogUtils.d("DateUtils", e);
            return null;
        }
    }

    public static boolean isSameDay(Date day1, Date day2) {
        if (day1 == null || day2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(day1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(day2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
