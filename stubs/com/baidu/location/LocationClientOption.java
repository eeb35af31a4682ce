/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no public registry serves. See LocationClient
 * for where the reported location comes from.
 */
package com.baidu.location;

/**
 * How a LocationClient locates: whether GPS may be used, which product asks, whether the address is wanted
 * ("all") or only the coordinates, and the coordinate system the coordinates are given in.
 */
public class LocationClientOption {
    boolean openGps;
    String prodName;
    String addrType;
    String coorType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
