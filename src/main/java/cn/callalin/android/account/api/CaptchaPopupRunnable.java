/*
 * Runs on the UI thread, posted by AccountApi.handleResponse, to present the captcha the server
 * demanded. It parses the response data and hands it to the current activity if that activity
 * implements PopupCaptchaListener; otherwise it starts PopupCaptchaActivity with it.
 */
package cn.callalin.android.account.api;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.activity.PopupCaptchaActivity;
import cn.callalin.android.account.activity.PopupCaptchaListener;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.core.api.ApiResponse;

class CaptchaPopupRunnable implements Runnable {
    final AccountApi api;
    final ApiResponse response;
    final Activity activity;

    CaptchaPopupRunnable(AccountApi api, ApiResponse response, Activity activity) {
        this.api = api;
        this.response = response;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Parsing can throw checked exceptions that run() cannot declare, hence the catch-all
            // and the sneakyThrow below.
            PopupCaptchaResponse captchaResponse = response.getData(PopupCaptchaResponse.class);
            if (activity instanceof PopupCaptchaListener) {
                PopupCaptchaListener captchaListener = (PopupCaptchaListener) activity;
                captchaListener.onPopupCaptchaResult(captchaResponse);
            } else {
                PopupCaptchaActivity.Builder builder = new PopupCaptchaActivity.Builder(activity);
                builder.setCaptchaResponse(captchaResponse);
                Intent intent = builder.build();
                activity.startActivity(intent);
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw in front only tells the compiler that this path
            // ends here.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
