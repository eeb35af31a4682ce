package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.event.JupiterEvent;

/**
 * 提交了一次询价（下单）
 */
public class AskPriceEvent extends JupiterEvent {
    public static final String NAME = "/event/yiche/ask_price";

    public final int serialId;

    public AskPriceEvent(int serialId) {
        super(NAME);
        this.serialId = serialId;
    }
}
