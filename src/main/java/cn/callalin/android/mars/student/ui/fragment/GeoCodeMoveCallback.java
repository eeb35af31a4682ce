/*
 * After a successful geocode, animates the map to the found location at the fragment's fallback
 * zoom level, then posts MapDataLoadRunnable to the UI thread so markers for the new area are
 * requested.
 */
package cn.callalin.android.mars.student.ui.fragment;

import cn.callalin.android.core.config.ActivityTracker;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.geocode.GeoCodeResult;

class GeoCodeMoveCallback implements CitySchoolMapFragment.GeocodeCallback {

    final CitySchoolMapFragment fragment;

    GeoCodeMoveCallback(CitySchoolMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGeocodeResult(GeoCodeResult result) {
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), CitySchoolMapFragment.fallbackZoomLevel);
        fragment.baiduMap.animateMapStatus(statusUpdate, CitySchoolMapFragment.animationDuration);
        // The data request is posted rather than made inline, so it runs on the UI thread after
        // this callback returns.
        ActivityTracker.postOnUiThread(new MapDataLoadRunnable(this));
    }
}
