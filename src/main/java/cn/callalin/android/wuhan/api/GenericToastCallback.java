/*
 * Typed Callback for ApiRequestBatch whose success methods do nothing, so success results are
 * dropped unless a subclass overrides them. Its error methods post a logging runnable to the main
 * looper.
 */
package cn.callalin.android.wuhan.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class GenericToastCallback<T> implements ApiRequestBatch.Callback<T> {
    @Override
    public void onSuccessLoaded(Paging paging, T data) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccessLoaded(List<ApiResponse> responseList) {

    }

    @Override
    public void onNetError(String msg) {
        new Handler(Looper.getMainLooper()).post(new GenericNetErrorToast(this));
    }

    @Override
    public void onFailLoaded(int errorCode, String msg) {
        new Handler(Looper.getMainLooper()).post(new GenericErrorToast(this, errorCode, msg));
    }
}
