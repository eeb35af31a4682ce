/*
 * Turns a past timestamp in milliseconds into a short relative label for comment lists.
 */
package cn.callalin.android.comment.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    private static DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");

    public static String formatTime(final long l) {
        final int seconds = (int) ((System.currentTimeMillis() - l) / 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(l);
        Date now = new Date(l);
        // The label depends on elapsed seconds. Under 60 gives 刚刚; 150 s gives 2分钟前; 7200 s gives
        // 2小时前; under two days gives 昨天 with the time. Older times show the date, with the year
        // only when it differs from the current year. A future timestamp gives negative seconds
        // and lands in the first case.
        return seconds < 60 ? "刚刚"
                : seconds < 3600 ? seconds / 60 + "分钟前"
                : seconds < 86400 ? seconds / 3600 + "小时前"
                : seconds < 86400 * 2 ? "昨天 " + new SimpleDateFormat("HH:mm").format(now)
                : Calendar.getInstance().get(Calendar.YEAR) == calendar.get(Calendar.YEAR) ? new SimpleDateFormat("MM-dd").format(now) : new SimpleDateFormat("yy-MM-dd").format(now);
    }
}
