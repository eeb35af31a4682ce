/*
 * Static helpers for share analytics. recordEvent sends an event under the fixed id "share" with
 * the label "<shareId>_<action>", and getShareTypeName supplies the display name used in those
 * labels and in log messages.
 */
package cn.callalin.android.share.request;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.AnalyticsUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.share.data.ShareType;

public class ShareStats {
    public static void recordEvent(String shareId, String action) {
        // With an empty shareId nothing is recorded, so callers need not check it first.
        if (MiscUtils.isNotEmpty(shareId)) {
            AnalyticsUtils.onEvent(ActivityTracker.getContext(), "share", shareId + "_" + action);
        }
    }

    public static String getShareTypeName(ShareType shareType) {
        // Any type not matched below keeps this default name.
        String shareTypeName = "未知分享";
        switch (shareType) {
            case WeiXin:
                shareTypeName = "微信好友";
                break;
            case WeiXinMoment:
                shareTypeName = "微信朋友圈";
                break;
            case QQ:
                shareTypeName = "QQ好友";
                break;
            case QZone:
                shareTypeName = "QQ空间";
                break;
            case QQWeiBo:
                shareTypeName = "腾讯微博";
                break;
            case Sina:
                shareTypeName = "新浪微博";
                break;
        }
        return shareTypeName;
    }
}
