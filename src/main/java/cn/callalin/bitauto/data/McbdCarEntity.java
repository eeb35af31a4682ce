package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 车系/车型在买车宝典里对应的 id，没有对应时为 0
 */
public class McbdCarEntity implements Serializable {
    private int CallalinSerialId;
    private int CallalinCarId;

    public int getCallalinSerialId() {
        return CallalinSerialId;
    }

    public void setCallalinSerialId(int CallalinSerialId) {
        this.CallalinSerialId = CallalinSerialId;
    }

    public int getCallalinCarId() {
        return CallalinCarId;
    }

    public void setCallalinCarId(int CallalinCarId) {
        this.CallalinCarId = CallalinCarId;
    }
}
