package cn.callalin.android.account.api.data;

/**
 * The small answers of the account steps: a captcha token, an SMS token or a phone number.
 */
public class CommonResponse {

    private String captchaToken;
    private String smsToken;
    private String phoneNumber;

    public String getCaptchaToken() {
        return captchaToken;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
