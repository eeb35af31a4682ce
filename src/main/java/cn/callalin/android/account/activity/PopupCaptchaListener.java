package cn.callalin.android.account.activity;

import cn.callalin.android.account.api.data.PopupCaptchaResponse;

/**
 * Callback that receives the captcha popup's response.
 */
public interface PopupCaptchaListener {

    void onPopupCaptchaResult(PopupCaptchaResponse data);
}
