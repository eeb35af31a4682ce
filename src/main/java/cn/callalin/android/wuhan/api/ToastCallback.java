/*
 * Callback for ApiRequestBatch with Object data whose success methods do nothing. Failures and
 * network errors post ErrorToast or NetErrorToast to the main looper, so the logging happens there
 * whichever thread reported the error.
 */
package cn.callalin.android.wuhan.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class ToastCallback implements ApiRequestBatch.Callback<Object> {
    @Override
    public void onSuccessLoaded(Paging paging, Object data) {

    }

    @Override
    public void onSuccessLoaded(List<ApiResponse> responseList) {

    }

    @Override
    public void onNetError(String msg) {
        new Handler(Looper.getMainLooper()).post(new NetErrorToast(this));
    }

    @Override
    public void onFailLoaded(int errorCode, String msg) {
        new Handler(Looper.getMainLooper()).post(new ErrorToast(this, errorCode, msg));
    }
}
