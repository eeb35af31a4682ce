package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * 本应用的版本与渠道
 */
public class AppInfoUtils {

    /** 清单中 application 的 meta-data 名，值为渠道 */
    public static final String META_CHANNEL = "CHANNEL";

    /**
     * 版本名，取不到时为""
     */
    public static String getVersionName() {
        Context context = ActivityTracker.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d("AppInfoUtils", e);
            return "";
        }
    }

    /**
     * 渠道（清单 meta-data CHANNEL），没有时为""
     */
    public static String getChannel() {
        Context context = ActivityTracker.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object channel = metaData == null ? null : metaData.get(META_CHANNEL);
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d("AppInfoUtils", e);
            return "";
        }
    }
}
