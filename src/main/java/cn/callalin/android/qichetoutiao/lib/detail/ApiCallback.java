/*
 * Callback contract for an asynchronous call: started, success with a typed result, failure and
 * finished.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.api.async.DestroyAware;

public interface ApiCallback<T> extends DestroyAware {
    void onApiFailure(Exception exception);

    void onApiFinished();

    void onApiStarted();

    void onApiSuccess(T t);
}
