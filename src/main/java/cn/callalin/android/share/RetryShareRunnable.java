/*
 * Queued by ShareManager.shareFromActivity on a ShareDataManager that is still loading. When run,
 * it calls shareFromActivity again with the same page id, type, params, listener and hook, so that
 * method re-checks the current activity's share data and proceeds from there.
 */
package cn.callalin.android.share;

import cn.callalin.android.share.data.ShareType;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.Map;

class RetryShareRunnable implements Runnable {
    final ShareManager shareManager;
    final String pageId;
    final ShareType shareType;
    final Map params;
    final PlatformActionListener listener;
    final ShareManager.BeforeShareCallback shareCallback;

    RetryShareRunnable(ShareManager shareManager,
                       String pageId,
                       ShareType shareType,
                       Map params,
                       PlatformActionListener listener,
                       ShareManager.BeforeShareCallback shareCallback) {
        this.shareManager = shareManager;
        this.pageId = pageId;
        this.shareType = shareType;
        this.params = params;
        this.listener = listener;
        this.shareCallback = shareCallback;
    }

    @Override
    public void run() {
        // This is the caller's unwrapped listener; shareFromActivity wraps it on entry, so the
        // wrapper is applied only once.
        shareManager.shareFromActivity(pageId, shareType, params, listener, shareCallback);
    }
}
