/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no public registry serves. It knows
 * no places of its own: geocoding and POI search answer from the places file named by the JVM system property
 * baidu.search.places (see Places), and with RESULT_NOT_FOUND when that is not set or nothing matches.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the places file: the places in the option's city (any city when none is given, 北京 and 北京市
 * being one city) whose name or address contains the keyword, at most pageCapacity of them. The answer goes to the
 * listener on the main thread, unless the search has been destroyed by then.
 */
public class PoiSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnGetPoiSearchResultListener listener;
    private volatile boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(final PoiCitySearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final OnGetPoiSearchResultListener target = listener;
        Places.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<PoiInfo> found = new ArrayList<PoiInfo>();
                String keyword = option.keyword == null ? "" : option.keyword.trim();
                for (PoiInfo place : Places.read()) {
                    boolean cityMatches = option.city == null || Places.sameCity(option.city, place.city);
                    boolean keywordMatches = keyword.length() > 0 && (place.name.contains(keyword)
                            || place.address.contains(keyword));
                    if (cityMatches && keywordMatches) {
                        found.add(place);
                    }
                }
                final PoiResult result = new PoiResult();
                if (!found.isEmpty()) {
                    int capacity = Math.max(1, option.pageCapacity);
                    result.setFound(new ArrayList<PoiInfo>(found.subList(0, Math.min(found.size(), capacity))));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && target != null) {
                            target.onGetPoiResult(result);
                        }
                    }
                });
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
