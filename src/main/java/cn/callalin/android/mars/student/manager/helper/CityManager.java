package cn.callalin.android.mars.student.manager.helper;

import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.core.data.SchoolData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 驾校模块保存的城市和选择（偏好 mars_student_city）。
 * 当前城市（接口请求所在的城市）没有设置过时取定位城市，再没有时取所报驾校的城市；找驾校、找教练、
 * 排行榜、找陪练各自记住上次选的城市（没有时同当前城市），选城市时同时设为当前城市。
 */
public class CityManager {
    private static final String PREF = "mars_student_city";
    private static final String CURRENT = "current";
    private static final String SCHOOL = "school";
    private static final String COACH = "coach";
    private static final String RANK = "rank";
    private static final String SPARRING = "sparring";

    // ---- 当前城市 ----

    public static String getCityName() {
        String name = MiscUtils.getPreferenceString(PREF, CURRENT + "_city_name", null);
        if (name != null) {
            return name;
        }
        LocationResult location = LocationHelper.getCachedLocation();
        if (location != null && MiscUtils.isNotEmpty(location.getCityCode())) {
            return location.getCityName();
        }
        return MiscUtils.getPreferenceString(PREF, "selected_school_city_name", "");
    }

    public static String getCityCode() {
        String code = MiscUtils.getPreferenceString(PREF, CURRENT + "_city_code", null);
        if (code != null) {
            return code;
        }
        LocationResult location = LocationHelper.getCachedLocation();
        if (location != null && MiscUtils.isNotEmpty(location.getCityCode())) {
            return location.getCityCode();
        }
        return MiscUtils.getPreferenceString(PREF, "selected_school_city_code", "");
    }

    public static String getCurrentCityCode() {
        return getCityCode();
    }

    public static String getEnvCityCode() {
        return getCityCode();
    }

    public static void saveCity(String cityName, String cityCode) {
        save(CURRENT, cityName, cityCode);
    }

    public static void setCurrentCity(String cityName, String cityCode) {
        saveCity(cityName, cityCode);
    }

    public static void setEnvCity(String cityName, String cityCode) {
        saveCity(cityName, cityCode);
    }

    // ---- 各页面上次选的城市 ----

    public static String getSchoolCityName() {
        return name(SCHOOL);
    }

    public static String getSchoolCityCode() {
        return code(SCHOOL);
    }

    public static void setSchoolCity(String cityName, String cityCode) {
        saveFor(SCHOOL, cityName, cityCode);
    }

    /**
     * 驾校地图（训练场分布）与找驾校同一个城市
     */
    public static String getTrainCityName() {
        return getSchoolCityName();
    }

    public static String getTrainCityCode() {
        return getSchoolCityCode();
    }

    public static String getCoachCityName() {
        return name(COACH);
    }

    public static String getCoachCityCode() {
        return code(COACH);
    }

    public static void saveCoachCity(String cityName, String cityCode) {
        saveFor(COACH, cityName, cityCode);
    }

    public static String getRankCityName() {
        return name(RANK);
    }

    public static String getRankCityCode() {
        return code(RANK);
    }

    public static void saveRankCity(String cityName, String cityCode) {
        saveFor(RANK, cityName, cityCode);
    }

    public static String getSparringCityName() {
        return name(SPARRING);
    }

    public static void setSparringCity(String cityName, String cityCode) {
        saveFor(SPARRING, cityName, cityCode);
    }

    private static String name(String page) {
        return MiscUtils.getPreferenceString(PREF, page + "_city_name", getCityName());
    }

    private static String code(String page) {
        return MiscUtils.getPreferenceString(PREF, page + "_city_code", getCityCode());
    }

    private static void saveFor(String page, String cityName, String cityCode) {
        save(page, cityName, cityCode);
        saveCity(cityName, cityCode);
    }

    private static void save(String key, String cityName, String cityCode) {
        MiscUtils.setPreferenceString(PREF, key + "_city_name", cityName == null ? "" : cityName);
        MiscUtils.setPreferenceString(PREF, key + "_city_code", cityCode == null ? "" : cityCode);
    }

    // ---- 所报的驾校 ----

    public static void saveSchool(SchoolData school) {
        MiscUtils.setPreferenceString(PREF, "selected_school_name", school.schoolName);
        MiscUtils.setPreferenceString(PREF, "selected_school_code", school.schoolCode);
        MiscUtils.setPreferenceInt(PREF, "selected_school_id", school.schoolId);
        MiscUtils.setPreferenceString(PREF, "selected_school_city_name", school.cityName);
        MiscUtils.setPreferenceString(PREF, "selected_school_city_code", school.cityCode);
    }

    /**
     * 所报驾校，没有报过（或同步来的驾校没有名字）时为 null
     */
    public static SchoolData getSchool() {
        String name = MiscUtils.getPreferenceString(PREF, "selected_school_name", null);
        if (MiscUtils.isEmpty(name)) {
            return null;
        }
        return new SchoolData(null, MiscUtils.getPreferenceString(PREF, "selected_school_city_name", ""),
                MiscUtils.getPreferenceString(PREF, "selected_school_city_code", ""), name,
                getJiaxiaoCode(), (int) getStudentTopicId());
    }

    public static String getJiaxiaoCode() {
        return MiscUtils.getPreferenceString(PREF, "selected_school_code", "");
    }

    public static String getEnvJiaxiaoCode() {
        return getJiaxiaoCode();
    }

    /**
     * 所报驾校的 id，点评这个驾校算学员点评；没有报过时为 0
     */
    public static long getStudentTopicId() {
        return MiscUtils.getPreferenceInt(PREF, "selected_school_id", 0);
    }

    public static Map<String, String> getShareParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityCode", getCityCode());
        params.put("cityName", getCityName());
        return params;
    }

    // ---- 教练 tab 选中的教练、上次发点评的时间 ----

    /**
     * 选中的学员-教练绑定 id，0 表示没有选中
     */
    public static long getCurrentCoachId() {
        return MiscUtils.getPreferenceLong(PREF, "current_coach_id", 0);
    }

    public static void saveCurrentCoachId(long studentCoachId) {
        MiscUtils.setPreferenceLong(PREF, "current_coach_id", studentCoachId);
    }

    public static void saveCommentDate(Date date) {
        MiscUtils.setPreferenceLong(PREF, "last_comment_time", date.getTime());
    }

    public static void setLastCommentSendTime(Date date) {
        saveCommentDate(date);
    }

    public static long getLastCommentSendTime() {
        return MiscUtils.getPreferenceLong(PREF, "last_comment_time", 0);
    }
}
