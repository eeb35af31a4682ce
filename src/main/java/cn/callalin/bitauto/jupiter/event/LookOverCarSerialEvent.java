package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.event.JupiterEvent;
import cn.callalin.bitauto.data.SerialEntity;

/**
 * 看了一个车系
 */
public class LookOverCarSerialEvent extends JupiterEvent {
    public static final String NAME = "/event/yiche/look_over_carSerial_event";

    public final SerialEntity serial;

    public LookOverCarSerialEvent(SerialEntity serial) {
        super(NAME);
        this.serial = serial;
    }
}
