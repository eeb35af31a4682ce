package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.event.JupiterEvent;

/**
 * 用了一次车价（进入车价首页），time 为当时的毫秒数
 */
public class UserProductEvent extends JupiterEvent {
    public static final String NAME = "/event/yiche/user_product";

    public final long time;

    public UserProductEvent(long time) {
        super(NAME);
        this.time = time;
    }
}
