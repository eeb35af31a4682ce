package cn.callalin.android.im.manager;

import android.os.Looper;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * 没有返回值的操作的结果，onSuccess / onError 在主线程回调
 */
public abstract class OperationCallback {

    public abstract void onSuccess();

    public abstract void onError(int errorCode);

    public void setSuccessResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onSuccess();
            }
        });
    }

    public void setErrorResult(final int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onError(errorCode);
            }
        });
    }

    static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ActivityTracker.postOnUiThread(runnable);
        }
    }
}
