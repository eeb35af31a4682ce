/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no public registry serves. It stands for the
 * device's position, which it reads, at each request, from these JVM system properties (e.g. -D on the command
 * line, or System.setProperty in a test):
 *   baidu.location.latitude    latitude in degrees (required)
 *   baidu.location.longitude   longitude in degrees (required)
 *   baidu.location.province    province name
 *   baidu.location.city        city name
 *   baidu.location.cityCode    city code
 *   baidu.location.district    district name
 *   baidu.location.address     full address
 * The address properties are only reported when the option asks for the address (setAddrType("all")).
 * When latitude or longitude is not set (or not a number) there is no location to give and the request
 * fails with BDLocation.LOC_TYPE_NO_BASIS (62).
 */
package com.baidu.location;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Locates on request: start() it, then each requestLocation() delivers one BDLocation to every registered
 * listener on the client's own background thread. stop() drops the requests not yet answered.
 */
public class LocationClient {
    public static final String PROP_LATITUDE = "baidu.location.latitude";
    public static final String PROP_LONGITUDE = "baidu.location.longitude";
    public static final String PROP_PROVINCE = "baidu.location.province";
    public static final String PROP_CITY = "baidu.location.city";
    public static final String PROP_CITY_CODE = "baidu.location.cityCode";
    public static final String PROP_DISTRICT = "baidu.location.district";
    public static final String PROP_ADDRESS = "baidu.location.address";

    private static final String TAG = "LocationClient";

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private volatile LocationClientOption option = new LocationClientOption();
    private ExecutorService worker;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public synchronized void start() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
    }

    public synchronized void stop() {
        if (worker != null) {
            worker.shutdown();
            worker = null;
        }
    }

    public synchronized void requestLocation() {
        if (worker == null) {
            Log.w(TAG, "requestLocation before start");
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                BDLocation location = locate();
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation locate() {
        LocationClientOption option = this.option;
        BDLocation location = new BDLocation();
        location.setCoorType(option.coorType);
        Double latitude = readDouble(PROP_LATITUDE);
        Double longitude = readDouble(PROP_LONGITUDE);
        if (latitude == null || longitude == null) {
            location.setLocType(BDLocation.LOC_TYPE_NO_BASIS);
            return location;
        }
        location.setLocType(option.openGps ? BDLocation.LOC_TYPE_GPS : BDLocation.LOC_TYPE_NETWORK);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        if ("all".equals(option.addrType)) {
            location.setProvince(System.getProperty(PROP_PROVINCE));
            location.setCity(System.getProperty(PROP_CITY));
            location.setCityCode(System.getProperty(PROP_CITY_CODE));
            location.setDistrict(System.getProperty(PROP_DISTRICT));
            location.setAddrStr(System.getProperty(PROP_ADDRESS));
        }
        return location;
    }

    private static Double readDouble(String name) {
        String value = System.getProperty(name);
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, name + " is not a number: " + value);
            return null;
        }
    }
}
