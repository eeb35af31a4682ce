/*
 * Turns timestamps into short Chinese relative-time labels, formats dates by pattern and shortens
 * large counts. formatTimeAgo measures against the current clock through formatTimeDiff, which
 * uses fixed labels under an hour and a clock or date string beyond that.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 返回timestamp到现在多久前的描述
     */
    public static String formatTimeAgo(long timestamp) {
        long currentTimestamp = System.currentTimeMillis();
        return formatTimeDiff(timestamp, currentTimestamp);
    }

    /**
     * 返回timestamp1相对timestamp2多久前的描述
     */
    public static String formatTimeDiff(long timestamp1, long timestamp2) {
        // The gap is in whole seconds, truncated. A timestamp1 later than timestamp2 gives a
        // negative gap and so lands in the "just now" branch.
        int gap = (int) ((timestamp2 - timestamp1) / 1000);
        if (gap < 30) {
            return "刚刚";
        }
        if (gap < 60) {
            return "30秒前";
        }
        if (gap < 60 * 60) {
            // Minutes are truncated: a gap of 150 s gives 2 minutes.
            gap /= 60;
            return gap + "分钟前";
        }

        // Beyond an hour, the label depends on whether both instants share a calendar day or year
        // in the default time zone. The same day gives HH:mm, such as 09:05, the same year gives
        // MM-dd HH:mm, and otherwise yyyy-MM-dd.
        Calendar addTime = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        addTime.setTimeInMillis(timestamp1);
        now.setTimeInMillis(timestamp2);
        String format;
        Date addTimeDate = addTime.getTime();
        if (addTime.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                addTime.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
                addTime.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
            format = DateUtils.formatDate(addTimeDate, "HH:mm");
        } else if (addTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            format = DateUtils.formatDate(addTimeDate, "MM-dd HH:mm");
        } else {
            format = DateUtils.formatDate(addTimeDate, "yyyy-MM-dd");
        }
        return format;
    }

    /**
     * 根据给定格式化样式对日期进行格式化
     *
     * @param date    日期
     * @param pattern 格式化样式
     * @return 格式化之后的日期
     */
    public static final String formatDate(Date date, String pattern) {
        // A new formatter is built per call with the default locale; a null date yields an empty
        // string.
        return date == null
                ? ""
                : new SimpleDateFormat(pattern).format(date);
    }

    public static String formatWanCount(int count) {
        if (count < 10000) {
            return "" + count;
        } else {
            // Integer division drops the remainder: 25999 becomes 2万+. Values below 10000,
            // negatives included, print as they are.
            int v = count / 10000;
            return v + "万+";
        }
    }

}
