package cn.callalin.android.mars.student.api.po;

import java.util.Date;

/**
 * 询价报名成功后的详情：选中的报价和询价需求
 */
public class InquirySuccessDetail {
    public String logo;
    public String name;
    public float score;
    public String phone;
    public int offerPrice;
    public String courseTime;
    public int pickUpType;
    public String note;
    public Date offerTime;
    public String driveLicenseType;
    public String pickUpAddress;
    public int expectCourseTime;
    public Date inquiryTime;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public String getPhone() {
        return phone;
    }

    public int getOfferPrice() {
        return offerPrice;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public int getPickUpType() {
        return pickUpType;
    }

    public String getNote() {
        return note;
    }

    public Date getOfferTime() {
        return offerTime;
    }

    public String getDriveLicenseType() {
        return driveLicenseType;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public int getExpectCourseTime() {
        return expectCourseTime;
    }

    public Date getInquiryTime() {
        return inquiryTime;
    }
}
