package cn.callalin.android.select.car.library.model;

import java.io.Serializable;

/**
 * 报价里的一款车：minPrice 单位万元；isPK 为能否参与车型对比
 */
public class ApBjCarEntity implements Serializable {
    private int cartypeId;
    private String name;
    private String year;
    private float minPrice;
    private boolean isPK;

    public int getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public boolean getIsPK() {
        return isPK;
    }

    public void setIsPK(boolean isPK) {
        this.isPK = isPK;
    }
}
