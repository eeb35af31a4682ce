package cn.callalin.android.mars.student.manager.eo;

/**
 * 期望上车时间，按 ordinal 提交；text 与询价页单选按钮的文字一致
 */
public enum GetOnCarTime {
    ONE_WEEK("一周内"),
    TWO_WEEK("两周内"),
    THREE_WEEK("三周内"),
    THREE_WEEK_AFTER("三周以上");

    private final String text;

    GetOnCarTime(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * 没有对应文字时为一周内
     */
    public static GetOnCarTime parseByText(String text) {
        for (GetOnCarTime time : values()) {
            if (time.text.equals(text)) {
                return time;
            }
        }
        return ONE_WEEK;
    }

    public static GetOnCarTime parseByOrdinal(int ordinal) {
        return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : ONE_WEEK;
    }
}
