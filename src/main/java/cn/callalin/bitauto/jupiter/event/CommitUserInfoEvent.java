package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.event.JupiterEvent;

/**
 * 留下了姓名和手机号
 */
public class CommitUserInfoEvent extends JupiterEvent {
    public static final String NAME = "/event/yiche/commit_user_info";

    public CommitUserInfoEvent() {
        super(NAME);
    }
}
