package cn.callalin.android.mars.student.api.po;

import java.util.Date;

/**
 * 教练或训练场给出的一条报价；refIdType 是 RefIdType 的 ordinal，jiaxiao* 是它所属的驾校
 */
public class PriceOffer {
    public long id;
    public String name;
    public String logo;
    public float score;
    public double distance;
    public String phone;
    public String courseTime;
    public int price;
    public String note;
    public int pickUpType;
    public long refId;
    public int refIdType;
    public Date offerTime;
    public long jiaxiaoId;
    public String jiaxiaoName;
    public String cityCode;
    public String cityName;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public float getScore() {
        return score;
    }

    public double getDistance() {
        return distance;
    }

    public String getPhone() {
        return phone;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public int getPrice() {
        return price;
    }

    public String getNote() {
        return note;
    }

    public int getPickUpType() {
        return pickUpType;
    }

    public long getRefId() {
        return refId;
    }

    public int getRefIdType() {
        return refIdType;
    }

    public Date getOfferTime() {
        return offerTime;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
