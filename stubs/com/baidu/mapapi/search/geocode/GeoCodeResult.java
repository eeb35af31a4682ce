/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no public registry serves. It knows
 * no places of its own: geocoding and POI search answer from the places file named by the JVM system property
 * baidu.search.places (see Places), and with RESULT_NOT_FOUND when that is not set or nothing matches.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Where a geocoded address is.
 */
public class GeoCodeResult extends SearchResult {
    private String address;
    private LatLng location;

    GeoCodeResult() {
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    void setFound(String address, LatLng location) {
        this.address = address;
        this.location = location;
        this.error = ERRORNO.NO_ERROR;
    }
}
