package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 按车型 id 查到的车型和它的车系
 */
public class CarSerialTypeEntity implements Serializable {
    private CarEntity cartype;
    private SerialEntity serial;

    public CarEntity getCartype() {
        return cartype;
    }

    public void setCartype(CarEntity cartype) {
        this.cartype = cartype;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }
}
