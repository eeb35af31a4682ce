/*
 * Toggles a popup over training field markers on the Baidu map. Tapping the marker of the field
 * already shown hides the popup. Tapping any other marker builds a MapInfoWindow with logo, name,
 * school name and score, and the popup opens the field detail through TrainFieldInfoClickListener.
 * The fragment's lastRequestTimestamp field stores the field id of the open popup and 0 when none
 * is shown.
 */
package cn.callalin.android.mars.student.ui.fragment;

import cn.callalin.android.mars.student.api.po.TrainFieldMapEntity;
import cn.callalin.android.mars.student.ui.view.MapInfoWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

class TrainFieldMarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final CitySchoolMapFragment fragment;

    TrainFieldMarkerClickListener(CitySchoolMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker's extra bundle must hold a TrainFieldMapEntity under "data", or this cast
        // fails.
        TrainFieldMapEntity entity = (TrainFieldMapEntity) marker.getExtraInfo().get("data");
        if (fragment.lastRequestTimestamp == entity.getTrainFieldId()) {
            // 隐藏弹窗
            fragment.baiduMap.hideInfoWindow();
            // Resetting to 0 makes the next tap on this field open the popup again.
            fragment.lastRequestTimestamp = 0;
        } else {
            // 构造弹出的InfoWindow
            MapInfoWindow mapInfoWindow = new MapInfoWindow(fragment.getContext());
            mapInfoWindow.setImgResource(entity.getLogo());
            mapInfoWindow.setTitle(entity.getName());
            // The subtitle shows the owning school's name, which the coach popup has no equivalent
            // for.
            mapInfoWindow.setSubTitle(entity.getJiaxiaoName());
            mapInfoWindow.setFiveStartView(entity.getScore());
            mapInfoWindow.setOnClickListener(new TrainFieldInfoClickListener(this, entity));
            LatLng point = marker.getPosition();
            // 构造InfoWindow，point标志了弹窗位置，-67是弹窗距离目标位置的距离
            InfoWindow mInfoWindow = new InfoWindow(mapInfoWindow, point, -67);
            fragment.baiduMap.showInfoWindow(mInfoWindow);
            fragment.lastRequestTimestamp = entity.getTrainFieldId();
        }
        // Returning true consumes the tap, so the map's default marker handling does not run as
        // well.
        return true;
    }
}
