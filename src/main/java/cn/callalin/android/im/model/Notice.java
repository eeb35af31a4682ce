package cn.callalin.android.im.model;

/**
 * 会话中显示的提示
 */
public enum Notice {
    IN_BLACK("消息已发出，但被对方拒收了"),
    COACH_OFFLINE("教练可能不在线，上线后会尽快回复您");

    private final String text;

    Notice(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
