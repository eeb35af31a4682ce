package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 一个品牌在某城市的二手车：最低价（元）和数量
 */
public class ErshoucheBrandEntity implements Serializable {
    private String brandName;
    private int minPrice;
    private int count;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
