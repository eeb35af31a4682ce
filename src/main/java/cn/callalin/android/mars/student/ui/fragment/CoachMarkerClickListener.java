/*
 * Toggles a popup over coach markers on the Baidu map. Tapping the marker of the coach already
 * shown hides the popup. Tapping any other marker builds a MapInfoWindow with avatar, name and
 * score, and the popup opens the coach detail through CoachInfoClickListener. The fragment's
 * lastLoadTimestamp field stores the coach id of the open popup and 0 when none is shown.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.view.View;

import cn.callalin.android.mars.student.api.po.CoachMapEntity;
import cn.callalin.android.mars.student.ui.view.MapInfoWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

class CoachMarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final CitySchoolMapFragment fragment;

    CoachMarkerClickListener(CitySchoolMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker's extra bundle must hold a CoachMapEntity under "data", or this cast fails.
        CoachMapEntity mapEntity = (CoachMapEntity) marker.getExtraInfo().get("data");
        if (fragment.lastLoadTimestamp == mapEntity.getCoachId()) {
            // 隐藏弹窗
            fragment.baiduMap.hideInfoWindow();
            // Resetting to 0 makes the next tap on this coach open the popup again instead of
            // hiding it.
            fragment.lastLoadTimestamp = 0;
        } else {
            // 构造弹出的InfoWindow
            MapInfoWindow mapInfoWindow = new MapInfoWindow(fragment.getContext());
            // Coach popups have no subtitle, unlike the training field popup.
            mapInfoWindow.setSubtitleVisibility(View.GONE);
            mapInfoWindow.setImgResource(mapEntity.getAvatar());
            mapInfoWindow.setTitle(mapEntity.getName());
            mapInfoWindow.setFiveStartView(mapEntity.getScore());
            mapInfoWindow.setOnClickListener(new CoachInfoClickListener(this, mapEntity));
            LatLng point = marker.getPosition();
            // 构造InfoWindow，point标志了弹窗位置，-67是弹窗距离目标位置的距离
            InfoWindow mInfoWindow = new InfoWindow(mapInfoWindow, point, -67);
            fragment.baiduMap.showInfoWindow(mInfoWindow);
            fragment.lastLoadTimestamp = mapEntity.getCoachId();
        }
        // Returning true consumes the tap, so the map does not also run its default marker
        // handling.
        return true;
    }
}
