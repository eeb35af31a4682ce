/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no public registry serves. It knows
 * no places of its own: geocoding and POI search answer from the places file named by the JVM system property
 * baidu.search.places (see Places), and with RESULT_NOT_FOUND when that is not set or nothing matches.
 */
package com.baidu.mapapi.search.core;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The places that the search stand-ins know: read, at each search, from the UTF-8 text file named by the JVM
 * system property baidu.search.places. One place a line, five fields separated by tabs:
 * name, address, city, latitude, longitude. Blank lines and lines starting with # are skipped, and so is a
 * line whose coordinates are not numbers.
 */
public final class Places {
    public static final String PROP_PLACES = "baidu.search.places";

    /** The searches run one at a time on this thread; their listeners are called on the main thread. */
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private static final String TAG = "Places";

    private Places() {
    }

    /** The places in the file; none when the property is not set or the file can't be read. */
    public static List<PoiInfo> read() {
        List<PoiInfo> places = new ArrayList<PoiInfo>();
        String path = System.getProperty(PROP_PLACES);
        if (path == null || path.trim().length() == 0) {
            return places;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path.trim()), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t");
                if (fields.length < 5) {
                    continue;
                }
                try {
                    PoiInfo info = new PoiInfo();
                    info.name = fields[0].trim();
                    info.address = fields[1].trim();
                    info.city = fields[2].trim();
                    info.location = new LatLng(Double.parseDouble(fields[3].trim()), Double.parseDouble(fields[4].trim()));
                    places.add(info);
                } catch (NumberFormatException e) {
                    Log.w(TAG, "skipped: " + line);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "can't read " + path, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return places;
    }

    /** Whether two city names name the same city, with or without the trailing 市. */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && stripCity(a).equals(stripCity(b));
    }

    private static String stripCity(String city) {
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
