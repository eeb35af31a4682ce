package cn.callalin.android.core.callphone;

/**
 * 一次拨打电话的请求：号码，以及统计用的分组、来源、标签
 */
public class PhoneCallRequest {
    private final String phone;
    private final String group;
    private final String source;
    private final String label;
    /** 拨打前是否先确认，默认需要 */
    private boolean needConfirm = true;

    public PhoneCallRequest(String phone, String group, String source) {
        this(phone, group, source, null);
    }

    public PhoneCallRequest(String phone, String group, String source, String label) {
        this.phone = phone;
        this.group = group;
        this.source = source;
        this.label = label;
    }

    public String getPhone() {
        return phone;
    }

    public String getGroup() {
        return group;
    }

    public String getSource() {
        return source;
    }

    public String getLabel() {
        return label;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }
}
