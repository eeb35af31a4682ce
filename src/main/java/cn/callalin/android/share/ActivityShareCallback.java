/*
 * Receives the result of a share-data request that ShareManager.shareFromActivity starts when the
 * current activity holds no share data. On success it passes the snapshot's default content to
 * performShare, along with the stored listener and before-share hook. On failure it records a
 * statistics event and forwards the error code to the listener, or shows a network message when no
 * listener was given.
 */
package cn.callalin.android.share;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.share.data.ShareCallback;
import cn.callalin.android.share.data.ShareType;
import cn.callalin.android.share.request.ShareStats;
import cn.sharesdk.framework.PlatformActionListener;

class ActivityShareCallback implements ShareCallback {
    final ShareManager shareManager;
    final ShareType shareType;
    final PlatformActionListener listener;
    final ShareManager.BeforeShareCallback beforeShareCallback;
    final String pageId;

    ActivityShareCallback(ShareManager shareManager,
                          ShareType shareType,
                          PlatformActionListener listener,
                          ShareManager.BeforeShareCallback beforeShareCallback,
                          String pageId) {
        this.shareManager = shareManager;
        this.shareType = shareType;
        this.listener = listener;
        this.beforeShareCallback = beforeShareCallback;
        this.pageId = pageId;
    }

    @Override
    public void onSuccess(ShareDataManager.ShareDataSnapshot snapshot) {
        // Only the snapshot's default content is used here, never a per-type entry from its
        // content map.
        shareManager.performShare(shareType, snapshot.getDefaultContent(), listener, beforeShareCallback);
    }

    @Override
    public void onError(String s, int i) {
        // The event name joins the error code and the share type name, so code 3 gives "ERROR_3_"
        // followed by that name.
        ShareStats.recordEvent(pageId, "ERROR_" + i + "_" + ShareStats.getShareTypeName(shareType));
        if (listener != null) {
            // No platform or throwable is available at this point, so both are passed as null and
            // only the code reaches the listener.
            listener.onError(null, i, null);
        } else {
            MiscUtils.logMessage("分享失败，请检查网络状态！");
        }
    }
}
