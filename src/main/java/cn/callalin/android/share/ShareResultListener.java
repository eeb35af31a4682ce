/*
 * Wraps the caller's listener for Sina Weibo shares. Each result is forwarded unchanged. After a
 * successful share, it also follows the accounts in the shared content's follow users through
 * ShareManager.followFriends.
 */
package cn.callalin.android.share;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.share.data.ShareContent;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {
    final ShareManager shareManager;
    final PlatformActionListener listener;
    final ShareContent content;

    ShareResultListener(ShareManager shareManager, PlatformActionListener listener, ShareContent content) {
        this.shareManager = shareManager;
        this.listener = listener;
        this.content = content;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // The caller hears of completion first; followFriends then clears the platform's listener
        // when there are users to follow, so follow results reach neither listener.
        listener.onComplete(platform, i, stringObjectHashMap);
        shareManager.followFriends(platform, content.getFollowUsers());
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The error message is logged before the error is forwarded, with the same platform, code
        // and throwable.
        LogUtils.i("info", "share error: " + throwable.getMessage());
        listener.onError(platform, i, throwable);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        listener.onCancel(platform, i);
    }
}
