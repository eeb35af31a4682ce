package com.zenranix.jiakao.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户设置：车型、科目、驾校、练习进度、VIP状态等。
 * 读写都在内存里进行，save() 才写入 SharedPreferences，所以临时改动（如切换科目读取题数）不调用 save() 就不会保存。
 * 同一个值在调用方有几种叫法（如 getCarStyle / getCarType、isKemu1 / isKemuOne / isSubjectOne），它们读写同一个键。
 */
public class UserSettings {

    static final String PREF_NAME = "jiakao_user_settings";

    /** 科目代码：科目一、科目四；首页还有 3000（科目二）、4000（科目三）、5000（拿本）。 */
    public static final int KEMU_ONE = 100;
    public static final int KEMU_FOUR = 200;

    private static final String KEY_CAR_STYLE = "car_style";
    private static final String KEY_KEMU_STYLE = "kemu_style";
    private static final long DAY_MILLIS = 24 * 3600 * 1000L;
    private static final int CAR_STYLE_COUNT = 8;

    private final SharedPreferences preferences;
    private final Map<String, Object> values = new HashMap<String, Object>();

    public UserSettings(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        synchronized (values) {
            values.putAll(preferences.getAll());
        }
    }

    /**
     * 把内存中的全部设置写入 SharedPreferences
     */
    public void save() {
        SharedPreferences.Editor editor = preferences.edit();
        synchronized (values) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    editor.putInt(entry.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(entry.getKey(), (Long) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(entry.getKey(), (Float) value);
                } else if (value == null) {
                    editor.remove(entry.getKey());
                } else {
                    editor.putString(entry.getKey(), value.toString());
                }
            }
        }
        editor.commit();
    }

    // ---------------------------------------------------------------- 车型与科目

    /**
     * 0..7 对应小车、货车、客车、摩托车、客运、货运、危险品、教练员
     */
    public int getCarStyle() {
        return getInt(KEY_CAR_STYLE, 0);
    }

    public int getCarType() {
        return getCarStyle();
    }

    public void setCarStyle(int carStyle) {
        put(KEY_CAR_STYLE, carStyle);
    }

    /**
     * 已保存的车型，从未保存过车型时为 null（首次启动要先选车型）
     */
    public String getStoredCarStyle() {
        return preferences.contains(KEY_CAR_STYLE) ? String.valueOf(preferences.getInt(KEY_CAR_STYLE, 0)) : null;
    }

    /**
     * 记下选中某车型的时间，逗号分隔的 8 个时间戳，按车型序号排列
     */
    public void recordCarStyle(int carStyle, long time) {
        if (carStyle < 0 || carStyle >= CAR_STYLE_COUNT) {
            return;
        }
        String[] old = getString("car_type_timestamps", "").split(",");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CAR_STYLE_COUNT; i++) {
            String value = i < old.length && old[i].length() > 0 ? old[i] : "0";
            if (i == carStyle) {
                value = String.valueOf(time);
            }
            if (i > 0) {
                sb.append(',');
            }
            sb.append(value);
        }
        put("car_type_timestamps", sb.toString());
    }

    public String getCarTypeTimestamps() {
        return getString("car_type_timestamps", "");
    }

    public int getKemuStyle() {
        return getInt(KEY_KEMU_STYLE, KEMU_ONE);
    }

    public void setKemuStyle(int kemuStyle) {
        put(KEY_KEMU_STYLE, kemuStyle);
    }

    /**
     * 首页选中的科目，与 kemuStyle 是同一个值
     */
    public void setHomePage(int homePage) {
        setKemuStyle(homePage);
    }

    public int getCurrentSubject() {
        return getKemuStyle();
    }

    /**
     * 科目四以外都按科目一出题
     */
    public boolean isKemu1() {
        return getKemuStyle() != KEMU_FOUR;
    }

    public boolean isKemuOne() {
        return isKemu1();
    }

    public boolean isSubjectOne() {
        return isKemu1();
    }

    public void setSubjectId(int subjectId) {
        put("subject_id", subjectId);
    }

    public int getKemu() {
        return getInt("kemu", 0);
    }

    public int getExamSubject() {
        return getInt("subject_id", 0);
    }

    public int getSubjectType() {
        return getInt("subject_type", 0);
    }

    public int getLevel() {
        return getInt("level", 0);
    }

    public void setQuestionBank(int questionBank) {
        put("question_bank", questionBank);
    }

    public void setNeedRefreshTiku(boolean needRefresh) {
        put("need_refresh_tiku", needRefresh);
    }

    public void setPercent(int percent) {
        put("percent", percent);
    }

    public int getExamType() {
        return getInt("exam_type", 0);
    }

    // ---------------------------------------------------------------- 练习进度

    /**
     * 当前章节代码：100 科目一顺序练习，200 科目四顺序练习，其他为章节号
     */
    public int getCurrentChapter() {
        return getInt("current_chapter", KEMU_ONE);
    }

    public void setCurrentChapter(int chapter) {
        put("current_chapter", chapter);
    }

    /**
     * 当前章节（见 getCurrentChapter）做到的位置
     */
    public int getLastSequenceIndex() {
        return getInt("practice_index_" + getCurrentChapter(), 0);
    }

    /**
     * 当前科目顺序练习做到的位置
     */
    public int getLastQuestionIndex() {
        return getInt("practice_index_" + getKemuStyle(), 0);
    }

    public void setPracticeIndex(int index) {
        put("practice_index_" + getKemuStyle(), index);
    }

    public void setPracticeCount(int count) {
        put("practice_count_" + getKemuStyle(), count);
    }

    public void setPracticeIds(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        put("practice_ids_" + getKemuStyle(), sb.toString());
    }

    /**
     * 随机练习的出题顺序，没有存过时为空列表
     */
    public List<Integer> getPracticeIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (String id : getString("practice_ids_" + getKemuStyle(), "").split(",")) {
            try {
                ids.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                // 空串
            }
        }
        return ids;
    }

    public long getLastPracticeTime() {
        return getLong("last_practice_time", 0);
    }

    public void setLastPracticeTime(long time) {
        put("last_practice_time", time);
    }

    public long getLastDestroyTime() {
        return getLong("last_destroy_time", 0);
    }

    public void setLastDestroyTime(long time) {
        put("last_destroy_time", time);
    }

    public int getLastTabIndex() {
        return getInt("last_tab_index", 0);
    }

    public void setLastTabIndex(int index) {
        put("last_tab_index", index);
    }

    /**
     * 强化练习每个分类做到的位置，存为 "分类:位置,分类:位置"
     */
    public Map<Integer, Integer> getKemu1QiangHuaIndexes() {
        return parseIndexes(getString("qianghua_indexes_kemu1", ""));
    }

    public Map<Integer, Integer> getKemu4QiangHuaIndexes() {
        return parseIndexes(getString("qianghua_indexes_kemu4", ""));
    }

    public void setOldExamRecordCount(int count) {
        put("old_exam_record_count", count);
    }

    /**
     * 错题做对几次后自动移除
     */
    public boolean isAutoRemoveError() {
        return getBoolean("auto_remove_error", false);
    }

    public boolean isAutoRemoveEnabled() {
        return isAutoRemoveError();
    }

    public void setAutoRemoveError(boolean autoRemove) {
        put("auto_remove_error", autoRemove);
    }

    public int getAutoRemoveRightCount() {
        return getInt("auto_remove_right_count", 1);
    }

    public int getAutoRemoveCount() {
        return getAutoRemoveRightCount();
    }

    public void setAutoRemoveRightCount(int count) {
        put("auto_remove_right_count", count);
    }

    /**
     * 重选车型后清空与题库相关的进度，科目回到科目一
     */
    public void resetSettings() {
        synchronized (values) {
            for (String key : new ArrayList<String>(values.keySet())) {
                if (key.startsWith("practice_") || key.startsWith("qianghua_indexes_")) {
                    values.put(key, null);
                }
            }
        }
        put("current_chapter", KEMU_ONE);
        put("last_practice_time", 0L);
        setKemuStyle(KEMU_ONE);
    }

    public void resetTopAd() {
        put("top_ad_closed", false);
    }

    public void setTabDotShown(boolean shown) {
        put("tab_dot_shown", shown);
    }

    // ---------------------------------------------------------------- 驾校与城市

    public String getSchoolName() {
        return getString("school_name", "");
    }

    public void setSchoolName(String schoolName) {
        put("school_name", schoolName);
    }

    /**
     * -1 until a school is chosen (as in SchoolData's name-only entry)
     */
    public int getSchoolId() {
        return getInt("school_id", -1);
    }

    public void setSchoolId(int schoolId) {
        put("school_id", schoolId);
    }

    public int getSchoolCode() {
        return getInt("school_code", 0);
    }

    public void setSchoolCode(Integer schoolCode) {
        put("school_code", schoolCode == null ? 0 : schoolCode);
    }

    public int getSchoolNumber() {
        return getSchoolCode();
    }

    public String getCityCode() {
        return getString("city_code", "");
    }

    public void setCityCode(String cityCode) {
        put("city_code", cityCode);
    }

    public String getCityName() {
        return getString("city_name", "");
    }

    public String getProvinceName() {
        return getString("province_name", "");
    }

    public void setProvinceAndCity(String provinceName, String cityName) {
        put("province_name", provinceName);
        put("city_name", cityName);
    }

    // ---------------------------------------------------------------- 用户

    public String getNickname() {
        return getString("nickname", "");
    }

    public void setNickname(String nickname) {
        put("nickname", nickname);
    }

    public void setGender(String gender) {
        put("gender", gender);
    }

    public void setUserId(String userId) {
        put("user_id", userId);
    }

    public void setUserToken(String userToken) {
        put("user_token", userToken);
    }

    public int getAvatarResId() {
        return getInt("avatar_res_id", 0);
    }

    public int getNoUserImageId() {
        return getInt("no_user_image_id", 0);
    }

    public void setNoUserImageId(int imageId) {
        put("no_user_image_id", imageId);
    }

    public boolean isSyncOnLogin() {
        return getBoolean("sync_on_login", true);
    }

    public void setSyncOnLogin(boolean syncOnLogin) {
        put("sync_on_login", syncOnLogin);
    }

    // ---------------------------------------------------------------- VIP 与认证

    public void setVip(boolean vip) {
        put("vip", vip);
    }

    public boolean isVipActivated() {
        return getBoolean("vip", false);
    }

    public boolean isApproved() {
        return getBoolean("approved", false);
    }

    public boolean isVipApproved() {
        return isApproved();
    }

    public void setApproved(boolean approved) {
        put("approved", approved);
    }

    public boolean hasVipRights() {
        return isVipActivated();
    }

    public boolean hasAllVipRights() {
        return isVipActivated() && isApproved();
    }

    public boolean isVipFeatureEnabled() {
        return getBoolean("vip_feature_enabled", true);
    }

    /**
     * 认证申请是否已提交，查询认证结果时作为参数带上
     */
    public boolean getSubmit() {
        return getBoolean("approve_submit", false);
    }

    public boolean getApproveQueryParam() {
        return getSubmit();
    }

    public void setSubmit(boolean submit) {
        put("approve_submit", submit);
    }

    public void setApproveSubmit(boolean submit) {
        setSubmit(submit);
    }

    public boolean isApplySubmitted() {
        return getBoolean("apply_submitted", false);
    }

    public void setApplySubmitted(boolean submitted) {
        put("apply_submitted", submitted);
    }

    public String getApplyType() {
        return getString("apply_type", "0");
    }

    public void setApplyType(String applyType) {
        put("apply_type", applyType);
    }

    public String getPrivilegeCode() {
        return getString("privilege_code", "");
    }

    public void setPrivilegeCode(String privilegeCode) {
        put("privilege_code", privilegeCode);
    }

    public void setPrivilegeVerified(boolean verified) {
        put("privilege_verified", verified);
    }

    // ---------------------------------------------------------------- 其他设置

    public boolean isNotifyEnabled() {
        return getBoolean("notify_enabled", true);
    }

    public void setNotifyEnabled(boolean enabled) {
        put("notify_enabled", enabled);
    }

    public boolean isNotifySoundEnabled() {
        return getBoolean("notify_sound_enabled", true);
    }

    public void setNotifySoundEnabled(boolean enabled) {
        put("notify_sound_enabled", enabled);
    }

    /**
     * 页面亮度，负数表示跟随系统
     */
    public float getScreenBrightness() {
        return getFloat("screen_brightness", -1F);
    }

    public float getBrightness() {
        return getScreenBrightness();
    }

    public boolean isNightMode() {
        return getBoolean("night_mode", false);
    }

    public boolean isEventEnabled() {
        return getBoolean("event_enabled", true);
    }

    public boolean isVideoFeatureEnabled() {
        return getBoolean("video_feature_enabled", true);
    }

    public boolean hasDownloadedVideo() {
        return getBoolean("has_downloaded_video", false);
    }

    // ---------------------------------------------------------------- 存取

    private void put(String key, Object value) {
        synchronized (values) {
            values.put(key, value);
        }
    }

    private Object get(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    private int getInt(String key, int defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    private long getLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    private float getFloat(String key, float defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    private String getString(String key, String defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : value.toString();
    }

    private static Map<Integer, Integer> parseIndexes(String text) {
        Map<Integer, Integer> indexes = new LinkedHashMap<Integer, Integer>();
        for (String pair : text.split(",")) {
            String[] parts = pair.split(":");
            if (parts.length == 2) {
                try {
                    indexes.put(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
                } catch (NumberFormatException e) {
                    // 跳过损坏的项
                }
            }
        }
        return indexes;
    }
}
