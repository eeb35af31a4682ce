/*
 * Bit-flag tests on a topic type value: each method checks whether one power-of-two bit is set,
 * and isPublishableType accepts any value carrying the normal, vote or ride-help bit. The HTML and
 * web-view checks both reduce to bit 65536.
 */
package cn.callalin.android.saturn.helper;

public class TopicFlags {
    public static boolean isSpecialType2048(int flag) {
        return (flag & 2048) == 2048;
    }

    // 选车求助
    public static boolean isRideHelpType(int flag) {
        // Same bit as isRideHelpPublishType.
        return (flag & 4096) == 4096;
    }

    public static boolean isPublishableType(int flag) {
        // Example: 2048 has none of bits 1024, 32768 or 4096 and returns false, while 1024 | 4096
        // = 5120 returns true.
        return isNormalPublishType(flag) || isVotePublishType(flag) || isRideHelpPublishType(flag);
    }

    public static boolean isNormalPublishType(int flag) {
        return (flag & 1024) == 1024;
    }

    // 车型投票
    public static boolean isVotePublishType(int flag) {
        return (flag & 32768) == 32768;
    }

    // 选车求助
    public static boolean isRideHelpPublishType(int flag) {
        return (flag & 4096) == 4096;
    }

    public static boolean isSpecialType65536(int flag) {
        return (flag & 65536) == 65536;
    }

    // 网页内容的帖子：正文是 HTML，详情页用网页显示
    public static boolean isHtmlType(int flag) {
        return isSpecialType65536(flag);
    }

    public static boolean isWebViewType(int flag) {
        return isHtmlType(flag);
    }
}
