package cn.callalin.android.account.api.data;

import java.io.Serializable;

/**
 * The captcha that an answer with error code 30000 asks for: its id and image, and the URL where the
 * typed code is verified.
 */
public class PopupCaptchaResponse implements Serializable {

    private String captchaId;
    private String imageUrl;
    private String verifyUrl;

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }
}
