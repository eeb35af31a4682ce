package cn.callalin.android.mars.student.api.to;

import cn.callalin.android.core.http.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交询价需求的参数
 */
public class InquiryPost {
    private String userCallName;
    private int expectCourseTime;
    private String driveLicenseType;
    private String pickUpAddress;
    private String inquiryLongitude;
    private String inquiryLatitude;
    private String cityCode;
    private int inquiryTargetType;
    private long inquiryTargetId;

    public void setUserCallName(String userCallName) {
        this.userCallName = userCallName;
    }

    public void setExpectCourseTime(int expectCourseTime) {
        this.expectCourseTime = expectCourseTime;
    }

    public void setDriveLicenseType(String driveLicenseType) {
        this.driveLicenseType = driveLicenseType;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public void setInquiryLongitude(String inquiryLongitude) {
        this.inquiryLongitude = inquiryLongitude;
    }

    public void setInquiryLatitude(String inquiryLatitude) {
        this.inquiryLatitude = inquiryLatitude;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setInquiryTargetType(int inquiryTargetType) {
        this.inquiryTargetType = inquiryTargetType;
    }

    public void setInquiryTargetId(long inquiryTargetId) {
        this.inquiryTargetId = inquiryTargetId;
    }

    /**
     * 表单参数；没有指定询价对象时不带对象类型和 id
     */
    public List<KeyValuePair> toParams() {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("userCallName", userCallName));
        params.add(new KeyValuePair("expectCourseTime", String.valueOf(expectCourseTime)));
        params.add(new KeyValuePair("driveLicenseType", driveLicenseType));
        params.add(new KeyValuePair("pickUpAddress", pickUpAddress));
        params.add(new KeyValuePair("inquiryLongitude", inquiryLongitude));
        params.add(new KeyValuePair("inquiryLatitude", inquiryLatitude));
        params.add(new KeyValuePair("cityCode", cityCode));
        if (inquiryTargetId > 0) {
            params.add(new KeyValuePair("inquiryTargetType", String.valueOf(inquiryTargetType)));
            params.add(new KeyValuePair("inquiryTargetId", String.valueOf(inquiryTargetId)));
        }
        return params;
    }
}
