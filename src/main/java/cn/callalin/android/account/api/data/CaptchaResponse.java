package cn.callalin.android.account.api.data;

/**
 * A captcha to show: its id, sent back with the typed code, and its image.
 */
public class CaptchaResponse {

    private String captchaId;
    private String imageUrl;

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
}
