/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no public registry serves. See LocationClient
 * for where the reported location comes from.
 */
package com.baidu.location;

/**
 * One location result: its type code (see the constants), the coordinates and, when the address was asked for,
 * the province, city, city code, district and full address.
 */
public class BDLocation {
    /** Located by GPS. */
    public static final int LOC_TYPE_GPS = 61;
    /** Nothing to locate by: the device gives no location (location off or not allowed). */
    public static final int LOC_TYPE_NO_BASIS = 62;
    /** Located by network. */
    public static final int LOC_TYPE_NETWORK = 161;

    private int locType;
    private double latitude;
    private double longitude;
    private String coorType;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String addrStr;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
