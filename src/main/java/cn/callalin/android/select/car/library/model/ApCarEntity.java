package cn.callalin.android.select.car.library.model;

import java.io.Serializable;

/**
 * 车型（年款下的一款车）；minPrice 为指导价下限，单位万元，数字串
 */
public class ApCarEntity implements Serializable {
    private int carId;
    private String carName;
    private String minPrice;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }
}
