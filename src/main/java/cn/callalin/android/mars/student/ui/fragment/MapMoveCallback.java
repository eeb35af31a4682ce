/*
 * Moves the map straight to a geocoded location at the fallback zoom level, with no animation and
 * no data request, unlike GeoCodeMoveCallback.
 */
package cn.callalin.android.mars.student.ui.fragment;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.geocode.GeoCodeResult;

class MapMoveCallback implements CitySchoolMapFragment.GeocodeCallback {

    final CitySchoolMapFragment fragment;

    MapMoveCallback(CitySchoolMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGeocodeResult(GeoCodeResult result) {
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(result.getLocation()).zoom(CitySchoolMapFragment.fallbackZoomLevel).build());
        fragment.baiduMap.setMapStatus(statusUpdate);
    }
}
