package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 车型：年款、名称、指导价区间（万元，没有时为 null）
 */
public class CarEntity implements Serializable {
    private int CarID;
    private String CarName;
    private String CarYear;
    private Float MinPrice;
    private Float MaxPrice;

    public int getCarID() {
        return CarID;
    }

    public void setCarID(int CarID) {
        this.CarID = CarID;
    }

    public String getCarName() {
        return CarName;
    }

    public void setCarName(String CarName) {
        this.CarName = CarName;
    }

    public String getCarYear() {
        return CarYear;
    }

    public void setCarYear(String CarYear) {
        this.CarYear = CarYear;
    }

    public Float getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(Float MinPrice) {
        this.MinPrice = MinPrice;
    }

    public Float getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(Float MaxPrice) {
        this.MaxPrice = MaxPrice;
    }
}
