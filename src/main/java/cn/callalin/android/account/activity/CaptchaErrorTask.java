package cn.callalin.android.account.activity;

import cn.callalin.android.core.api.exception.ApiException;

/**
 * Shows an API error message in the captcha popup.
 */
class CaptchaErrorTask implements Runnable {
    final ApiException ex;
    final PopupCaptchaActivity.CaptchaTask presenter;

    CaptchaErrorTask(PopupCaptchaActivity.CaptchaTask presenter, ApiException ex) {
        this.ex = ex;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // The host must be a PopupCaptchaActivity, or this cast throws.
        PopupCaptchaActivity activity = (PopupCaptchaActivity) presenter.getHost();
        activity.showError(ex.getMessage());
    }
}
