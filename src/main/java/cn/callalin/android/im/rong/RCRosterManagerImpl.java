/*
 * Implements the roster manager's blacklist operations on top of RongIMClient, passing each
 * asynchronous SDK result on to the caller's callback.
 */
package cn.callalin.android.im.rong;

import android.content.Context;

import cn.callalin.android.im.manager.OperationCallback;
import cn.callalin.android.im.manager.ResultCallback;
import cn.callalin.android.im.manager.RosterManager;

import io.rong.imlib.RongIMClient;

public class RCRosterManagerImpl extends RosterManager {
    /**
     * Nothing to set up or release; every call goes straight to the RongIMClient singleton.
     */
    @Override
    public void onInit(Context context) {
    }

    @Override
    public void onRelease() {
    }

    /**
     * callback must be non-null. Any SDK error is reported as code 0, so callers cannot tell
     * errors apart here.
     */
    @Override
    public void getBlackList(final ResultCallback<String[]> callback) {
        RongIMClient.getInstance().getBlacklist(new RongIMClient.GetBlacklistCallback() {
            @Override
            public void onSuccess(String[] blacklist) {
                callback.setSuccessResult(blacklist);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.setErrorResult(0);
            }
        });
    }

    /**
     * callback must be non-null. Reports true only for IN_BLACK_LIST and false for any other
     * status; SDK errors pass on the SDK's numeric code.
     */
    @Override
    public void isInBlackList(String userId, final ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().getBlacklistStatus(userId, new RongIMClient.GetBlacklistStatusCallback() {

            @Override
            public void onSuccess(RongIMClient.BlacklistStatus status) {
                callback.setSuccessResult(status == RongIMClient.BlacklistStatus.IN_BLACK_LIST);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.setErrorResult(errorCode.getValue());
            }
        });
    }

    /**
     * callback may be null, in which case the result is dropped; otherwise success or the SDK's
     * numeric error code is passed on.
     */
    @Override
    public void addToBlacklist(String userId, final OperationCallback callback) {
        RongIMClient.getInstance().addToBlacklist(userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.setSuccessResult();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.setErrorResult(errorCode.getValue());
                }
            }
        });
    }

    /**
     * Mirrors addToBlacklist: a null callback is allowed, and errors carry the SDK's numeric code.
     */
    @Override
    public void removeFromBlackList(String userId, final OperationCallback callback) {
        RongIMClient.getInstance().removeFromBlacklist(userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.setSuccessResult();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.setErrorResult(errorCode.getValue());
                }
            }
        });
    }
}
