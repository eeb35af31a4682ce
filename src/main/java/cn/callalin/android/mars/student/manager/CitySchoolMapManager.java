package cn.callalin.android.mars.student.manager;

import cn.callalin.android.mars.student.listener.CitySchoolMapListener;

/**
 * 城市地图上的训练场和教练；四个数是经纬度范围（东、西、北、南边界）
 */
public interface CitySchoolMapManager {
    void requestTrainList(CitySchoolMapListener listener, String cityCode, double maxLongitude, double minLongitude,
                          double maxLatitude, double minLatitude);

    void requestCoachList(CitySchoolMapListener listener, String cityCode, double maxLongitude, double minLongitude,
                          double maxLatitude, double minLatitude);
}
