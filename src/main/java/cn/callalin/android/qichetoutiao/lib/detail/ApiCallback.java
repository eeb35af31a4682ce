package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.api.callback.BaseApiCallback;

/**
 * Typed callback: success gets the result T, failure gets the exception.
 */
public interface ApiCallback<T> extends BaseApiCallback {
    void onApiFailure(Exception exception);

    void onApiFinished();

    void onApiStarted();

    void onApiSuccess(T t);
}
