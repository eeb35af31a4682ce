/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no public registry serves. It knows
 * no places of its own: geocoding and POI search answer from the places file named by the JVM system property
 * baidu.search.places (see Places), and with RESULT_NOT_FOUND when that is not set or nothing matches.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

/**
 * Geocodes an address: the first place in the places file whose name or address equals the address and,
 * when a city is given, whose city is that city. The answer goes to the listener on the main thread, unless
 * the geocoder has been destroyed by then.
 */
public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnGetGeoCoderResultListener listener;
    private volatile boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(final GeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final OnGetGeoCoderResultListener target = listener;
        Places.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final GeoCodeResult result = new GeoCodeResult();
                for (PoiInfo place : Places.read()) {
                    boolean addressMatches = option.address != null
                            && (option.address.equals(place.name) || option.address.equals(place.address));
                    boolean cityMatches = option.city == null || Places.sameCity(option.city, place.city);
                    if (addressMatches && cityMatches) {
                        result.setFound(place.address, place.location);
                        break;
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && target != null) {
                            target.onGetGeoCodeResult(result);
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
