package cn.callalin.android.share.data;

import cn.callalin.android.share.ShareDataManager;

/**
 * Gets the share data that was requested from the share server, or the error.
 */
public interface ShareCallback {

    void onSuccess(ShareDataManager.ShareDataSnapshot snapshot);

    void onError(String message, int errorCode);
}
