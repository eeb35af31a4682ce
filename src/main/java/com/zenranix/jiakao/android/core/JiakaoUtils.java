package com.zenranix.jiakao.android.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * 驾考的公共操作：统计事件、选择驾校、收起键盘
 */
public class JiakaoUtils {

    /** 驾考的统计事件都记在这个事件号下，事件名作为标签 */
    private static final String EVENT_ID = "jiakaobaodian";
    private static final String SELECT_SCHOOL_ACTIVITY = "com.zenranix.jiakao.android.core.driveschool.SelectCityAndDriveSchool";
    private static final String EXTRA_LAST_SCHOOL_NAME = "extra_last_school_name";

    public static void onEvent(String eventName) {
        StatisticsUtils.onEvent(ActivityTracker.getContext(), EVENT_ID, eventName);
    }

    public static void onEventWithCategory(String eventName, String category) {
        StatisticsUtils.onEvent(ActivityTracker.getContext(), category, eventName);
    }

    public static void onEventDuration(String eventName, String category, long durationMillis) {
        StatisticsUtils.onEventDuration(ActivityTracker.getContext(), category, eventName, durationMillis);
    }

    /**
     * 打开选择城市和驾校页面，选中的驾校在 onActivityResult 的 "school" 里返回
     */
    public static void startSelectSchool(Activity activity, int requestCode) {
        startSelectSchoolForResult(activity, requestCode, null);
    }

    public static void startSelectSchoolForResult(Activity activity, int requestCode, String lastSchoolName) {
        Intent intent = new Intent();
        intent.setClassName(activity, SELECT_SCHOOL_ACTIVITY);
        if (lastSchoolName != null) {
            intent.putExtra(EXTRA_LAST_SCHOOL_NAME, lastSchoolName);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
