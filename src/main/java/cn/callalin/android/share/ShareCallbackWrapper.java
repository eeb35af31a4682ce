/*
 * Decorates a ShareSDK PlatformActionListener so that every outcome of a platform share is counted
 * in ShareStats under the share id and the platform's display name before being passed on. Each of
 * the three callbacks records its event, shows a toast on the current activity only when
 * ShareManager.IS_DEBUG is set, and forwards to the wrapped listener if there is one. A null
 * listener is allowed; the outcome is then only recorded and logged.
 */
package cn.callalin.android.share;

import android.app.Activity;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.share.data.ShareType;
import cn.callalin.android.share.request.ShareStats;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCallbackWrapper implements PlatformActionListener {
    final ShareManager controller;
    final String shareId;
    final ShareType shareType;
    final PlatformActionListener listener;

    ShareCallbackWrapper(ShareManager controller, String shareId, ShareType type, PlatformActionListener listener) {
        this.controller = controller;
        this.shareId = shareId;
        this.shareType = type;
        this.listener = listener;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        ShareStats.recordEvent(shareId, "success_" + ShareStats.getShareTypeName(shareType));
        if (ShareManager.IS_DEBUG) {
            Activity currentActivity = ActivityTracker.getCurrentActivity();
            if (currentActivity != null) {
                MiscUtils.postToast(currentActivity, "分享成功");
            }
        }
        // The log line is written only when no listener receives the result.
        if (listener == null) {
            MiscUtils.logMessage("分享成功");
        } else {
            listener.onComplete(platform, i, stringObjectHashMap);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        // The platform's error code is embedded in the label, e.g. code 9 gives
        // "<shareId>_ERROR_9_<name>".
        ShareStats.recordEvent(shareId, "ERROR_" + i + "_" + ShareStats.getShareTypeName(shareType));
        MiscUtils.logMessage("暂时无法连接到" + ShareStats.getShareTypeName(shareType) + "服务器，请稍候再试！");
        if (ShareManager.IS_DEBUG) {
            Activity currentActivity = ActivityTracker.getCurrentActivity();
            if (currentActivity != null) {
                MiscUtils.postToast(currentActivity, "分享失败");
            }
        }
        if (listener != null) {
            listener.onError(platform, i, throwable);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancellation is both counted and always logged, whether or not a listener is attached.
        ShareStats.recordEvent(shareId, "cancel_" + ShareStats.getShareTypeName(shareType));
        MiscUtils.logMessage("分享取消");
        if (ShareManager.IS_DEBUG) {
            Activity currentActivity = ActivityTracker.getCurrentActivity();
            if (currentActivity != null) {
                MiscUtils.postToast(currentActivity, "分享取消");
            }
        }
        if (listener != null) {
            listener.onCancel(platform, i);
        }
    }
}
