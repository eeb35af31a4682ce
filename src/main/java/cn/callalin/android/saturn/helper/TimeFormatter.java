/*
 * Formats times and counts as short Chinese display strings. formatRelativeTime delegates to
 * MiscUtils with the current clock. formatPostTime picks a bucket from the seconds elapsed since
 * the post and falls back to calendar dates. formatLargeCount and formatCountWithUnit scale counts
 * into 万/亿 or K/W units.
 */
package cn.callalin.android.saturn.helper;

import cn.callalin.android.core.utils.MiscUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    /**
     * Shared one-decimal format used only by formatCountWithUnit.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("0.0");

    public static String formatRelativeTime(long time) {
        return MiscUtils.formatRelativeTime(time, System.currentTimeMillis());
    }

    public static String formatPostTime(long time) {
        // Elapsed seconds, cast to int. A time in the future gives a negative duration, which
        // falls into the first, under-a-minute branch.
        int duration = (int) ((System.currentTimeMillis() - time) / 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(time);
        // calendar is used only for the year comparison. date feeds the SimpleDateFormat calls.
        Date date = new Date(time);

        String content;

        if (duration < 60) { // duration < 1 minute
            // 刚刚 [1分钟内]
            content = "刚刚";
        } else if (duration < 60 * 60) { // duration < 1 hour
            // xx分钟前 [1分钟~1小时]
            content = String.format("%d分钟前", duration / 60);
        } else if (duration < 24 * 60 * 60) {
            // xx小时前 [1小时~24小时]
            content = String.format("%d小时前", duration / 3600);
        } else if (duration < 24 * 60 * 60 * 2) {
            // 昨天 时间(例如:12:35) [24小时~48小时]
            content = String.format("昨天 %s", new SimpleDateFormat("HH:mm").format(date));
        } else if (Calendar.getInstance().get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            // 日期 （例如：03-12） [48小时以上, 当年]
            content = new SimpleDateFormat("MM-dd").format(date);
        } else {
            // 日期 （例如：15-03-12） [往年]
            content = new SimpleDateFormat("yy-MM-dd").format(date);
        }
        return content;
    }

    /**
     * Example: 12345 gives 1.2345, formatted as "1.23万". 100000000 gives "1亿". Counts under 10000
     * print as plain digits.
     */
    public static String formatLargeCount(long count) {
        DecimalFormat df = new DecimalFormat("0.##");
        if (count < 10000) {
            return String.valueOf(count);
        } else if (count < 100000000) {
            return df.format(count * 1.0f / 10000) + "万";
        } else {
            return df.format(count * 1.0d / 100000000) + "亿";
        }
    }

    /**
     * Examples: 999 gives "999", 1500 gives "1.5K", 25000 gives "2.5W", and 123456 gives "12W"
     * because the integer division drops the remainder.
     */
    public static String formatCountWithUnit(int count) {
        String viewCountStr;
        if (count < 1000) { // 0-999
            viewCountStr = count + "";
        } else if (count < 10000) { // 1000- 10000
            double c = count * 1d / 1000;
            viewCountStr = decimalFormat.format(c) + "K";
        } else if (count < 100000) { // 10000 ~ 100000
            double c = count * 1d / 10000;
            viewCountStr = decimalFormat.format(c) + "W";
        } else {
            int c = count / 10000;
            viewCountStr = c + "W";
        }
        return viewCountStr;
    }
}
