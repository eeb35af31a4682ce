package cn.callalin.android.account.api.data;

import java.io.Serializable;

/**
 * Answer of a step that sends a verification SMS: the smsId that the later steps send back, the
 * check type of the operation and, when the server gives it, the code itself.
 */
public class CheckSmsResponse implements Serializable {

    private String smsId;
    private CheckType checkType;
    private String smsCode;

    /**
     * A response made on the device, for a step that needs no server answer.
     */
    public static CheckSmsResponse getMockResponse(CheckType checkType) {
        CheckSmsResponse response = new CheckSmsResponse();
        response.setCheckType(checkType);
        return response;
    }

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    public CheckType getCheckType() {
        return checkType;
    }

    public void setCheckType(CheckType checkType) {
        this.checkType = checkType;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
