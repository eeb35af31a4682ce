/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no public registry serves. It knows
 * no places of its own: geocoding and POI search answer from the places file named by the JVM system property
 * baidu.search.places (see Places), and with RESULT_NOT_FOUND when that is not set or nothing matches.
 */
package com.baidu.mapapi.search.core;

/**
 * The outcome of a search: error is NO_ERROR when it found something.
 */
public class SearchResult {
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        NETWORK_ERROR,
        NETWORK_TIME_OUT
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
