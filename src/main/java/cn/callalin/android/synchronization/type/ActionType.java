package cn.callalin.android.synchronization.type;

/**
 * 做题记录的同步类型：t_action 表的 type 列
 */
public enum ActionType {
    RIGHT_COUNT("right_count"),
    ERROR_COUNT("error_count"),
    FAVOR("favor"),
    ERROR("error");

    private final String type;

    ActionType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
