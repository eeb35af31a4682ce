package cn.callalin.android.saturn.api.data.form;

import java.io.Serializable;

/**
 * A car (a model of a serial) as a ride-help reply or a vote names it.
 */
public class CarForm implements Serializable {
    private long carId;
    private String carName;
    private String serialName;
    private String imageUrl;
    private String price;

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
