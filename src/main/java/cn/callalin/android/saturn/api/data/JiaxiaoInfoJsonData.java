package cn.callalin.android.saturn.api.data;

import java.io.Serializable;

/**
 * The driving school a user has chosen, with its city.
 */
public class JiaxiaoInfoJsonData implements Serializable {
    private long jiaxiaoId;
    private String name;
    private String cityName;
    private String cityCode;

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

}
