/*
 * PostApi.Callback whose success method does nothing; its error methods post a logging runnable to
 * the main looper.
 */
package cn.callalin.android.wuhan.api;

import android.os.Handler;
import android.os.Looper;

public class PostToastCallback implements PostApi.Callback {
    @Override
    public void onSuccessPosted(Object data) {

    }

    /**
     * Not declared by PostApi.Callback, so it can be called only through a PostToastCallback
     * reference.
     */
    public void onNetError(String msg) {
        new Handler(Looper.getMainLooper()).post(new PostNetErrorToast(this));
    }

    @Override
    public void onFailLoaded(int errorCode, String msg) {
        new Handler(Looper.getMainLooper()).post(new PostErrorToast(this, errorCode, msg));
    }
}
