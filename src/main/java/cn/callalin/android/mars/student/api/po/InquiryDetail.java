package cn.callalin.android.mars.student.api.po;

import java.util.Date;

/**
 * 我发布的询价需求；offerId 是报名时选中的报价
 */
public class InquiryDetail {
    public long id;
    public String userCallName;
    public int expectCourseTime;
    public String cityCode;
    public String cityName;
    public String pickUpAddress;
    public String driveLicenseType;
    public int status;
    public long offerId;
    public Date inquiryTime;

    public long getId() {
        return id;
    }

    public String getUserCallName() {
        return userCallName;
    }

    public int getExpectCourseTime() {
        return expectCourseTime;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public String getDriveLicenseType() {
        return driveLicenseType;
    }

    public int getStatus() {
        return status;
    }

    public long getOfferId() {
        return offerId;
    }

    public Date getInquiryTime() {
        return inquiryTime;
    }
}
