/*
 * Forwards forward-geocoding results to a GeocodeCallback, either MapMoveCallback or
 * GeoCodeMoveCallback, which decides how the map moves. A null result or any error code returns
 * quietly, so the callback only ever sees a located result and nothing reports the failure.
 * Reverse-geocoding results are ignored.
 */
package cn.callalin.android.mars.student.ui.fragment;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class GeoCoderResultListener implements OnGetGeoCoderResultListener {

    final CitySchoolMapFragment fragment;
    final CitySchoolMapFragment.GeocodeCallback callback;

    GeoCoderResultListener(CitySchoolMapFragment fragment, CitySchoolMapFragment.GeocodeCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        callback.onGeocodeResult(result);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }
}
