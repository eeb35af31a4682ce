/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no public registry serves. It knows
 * no places of its own: geocoding and POI search answer from the places file named by the JVM system property
 * baidu.search.places (see Places), and with RESULT_NOT_FOUND when that is not set or nothing matches.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * One page of the places found; null when nothing was found.
 */
public class PoiResult extends SearchResult {
    private List<PoiInfo> allPoi;

    PoiResult() {
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    void setFound(List<PoiInfo> places) {
        allPoi = places;
        error = ERRORNO.NO_ERROR;
    }
}
