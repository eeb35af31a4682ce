package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.event.JupiterEvent;
import cn.callalin.bitauto.data.CarEntity;

/**
 * 看了一款车型
 */
public class LookOverCarTypeEvent extends JupiterEvent {
    public static final String NAME = "/event/yiche/look_over_carType_event";

    public final CarEntity car;

    public LookOverCarTypeEvent(CarEntity car) {
        super(NAME);
        this.car = car;
    }
}
