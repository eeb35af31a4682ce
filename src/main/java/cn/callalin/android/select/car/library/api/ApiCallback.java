/*
 * Routes a failed API call to one of two reactions: transport failures (HttpException) go to
 * onNetError, server-reported errors (ApiException) go to onFailLoaded with their code and
 * message. Each default reaction hands a small Runnable to ActivityTracker.postOnUiThread, and
 * subclasses can override either hook.
 */
package cn.callalin.android.select.car.library.api;

import cn.callalin.android.core.api.callback.BaseApiCallback;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.ActivityTracker;

import cn.callalin.android.core.api.exception.HttpException;

public abstract class ApiCallback<A, T> extends BaseApiCallback<A, T> {
    public ApiCallback(A handler) {
        super(handler);
    }

    /**
     * Any other exception type, such as InternalException, matches neither branch and is dropped
     * without a reaction.
     */
    @Override
    public void onApiFailure(final Exception exception) {
        // This is the core api HttpException, not the org.apache.http one.
        if (exception instanceof HttpException) {
            onNetError(exception.getMessage());
        } else if (exception instanceof ApiException) {
            final ApiException ex = (ApiException) exception;
            onFailLoaded(ex.getErrorCode(), ex.getMessage());
        }
    }

    public void onNetError(String errorMsg) {
        ActivityTracker.postOnUiThread(new NetErrorToast(this));
    }

    public void onFailLoaded(int errorCode, String errorMsg) {
        ActivityTracker.postOnUiThread(new ErrorToast(this, errorCode, errorMsg));
    }
}
