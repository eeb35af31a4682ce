/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no public registry serves. It knows
 * no places of its own: geocoding and POI search answer from the places file named by the JVM system property
 * baidu.search.places (see Places), and with RESULT_NOT_FOUND when that is not set or nothing matches.
 */
package com.baidu.mapapi.search.geocode;

/**
 * Gets the geocoder's answers, on the main thread.
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
