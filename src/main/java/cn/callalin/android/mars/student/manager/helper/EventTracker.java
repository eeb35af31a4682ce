package cn.callalin.android.mars.student.manager.helper;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.mars.student.manager.school.SchoolStateManager;

/**
 * 驾校模块的统计事件和列表、文字的小工具
 */
public class EventTracker {
    private static final String EVENT_ID = "jiaxiao";
    /** 两次发点评至少间隔的时间 */
    private static final long COMMENT_INTERVAL_MILLIS = 60 * 1000L;

    public static void onEvent(String eventName) {
        StatisticsUtils.onEvent(ActivityTracker.getContext(), EVENT_ID, eventName);
    }

    /**
     * 所报驾校换了：自动同步来的（fromSync）驾校记为待确认
     */
    public static void onSchoolChanged(int schoolId, boolean fromSync) {
        SchoolStateManager.updateSchoolState(schoolId, fromSync);
        onEvent(fromSync ? "同步所报驾校" : "选择所报驾校");
    }

    /**
     * 按页加载时是否还有下一页：已加载 page 页、每页 pageSize 条，少于 total 时还有
     */
    public static boolean hasMore(int page, int total, int pageSize) {
        return page * pageSize < total;
    }

    public static boolean hasMorePage(int page, int total, int pageSize) {
        return hasMore(page, total, pageSize);
    }

    /**
     * 距上次发点评超过一分钟才能再发
     */
    public static boolean canSendComment() {
        return System.currentTimeMillis() - CityManager.getLastCommentSendTime() >= COMMENT_INTERVAL_MILLIS;
    }

    /**
     * 人数：一万以上写成“1.2万”
     */
    public static String formatCount(int count) {
        if (count >= 10000) {
            return MiscUtils.formatDouble(count / 10000.0, "0.#") + "万";
        }
        return String.valueOf(count);
    }

    /**
     * 距离（米）：一千米以上写成公里
     */
    public static String formatDistance(double meters) {
        if (meters >= 1000) {
            return MiscUtils.formatDouble(meters / 1000, "0.#") + "km";
        }
        return Math.round(meters) + "m";
    }

    /**
     * 没有距离（不大于 0）时显示 emptyText
     */
    public static String formatDistance(double meters, String emptyText) {
        return meters > 0 ? formatDistance(meters) : emptyText;
    }

    /**
     * 介绍文字：去掉首尾空白，连续的空行并成一行
     */
    public static String formatIntroduction(String text) {
        return text == null ? "" : text.trim().replaceAll("(\\r?\\n\\s*){2,}", "\n");
    }

    public static String formatText(String text) {
        return formatIntroduction(text);
    }

    /**
     * 评分保留一位小数，不是数字时为 0
     */
    public static float parseScore(String score) {
        return Math.round(MiscUtils.parseDouble(score, 0) * 10) / 10f;
    }

    /**
     * 定位的地址，没有定位时为 ""
     */
    public static String getAddress(LocationResult location) {
        return location == null || location.getAddress() == null ? "" : location.getAddress();
    }
}
