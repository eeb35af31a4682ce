package cn.callalin.android.synchronization.data;

/**
 * 同步动作：t_action 表的 action 列
 */
public enum Action {
    ADD("add"),
    DELETE("delete");

    private final String action;

    Action(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
