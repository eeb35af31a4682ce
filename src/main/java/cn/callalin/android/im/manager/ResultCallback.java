package cn.callalin.android.im.manager;

/**
 * 有返回值的操作的结果，onSuccess / onError 在主线程回调
 */
public abstract class ResultCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(int errorCode);

    public void setSuccessResult(final T result) {
        OperationCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }

    public void setErrorResult(final int errorCode) {
        OperationCallback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onError(errorCode);
            }
        });
    }
}
