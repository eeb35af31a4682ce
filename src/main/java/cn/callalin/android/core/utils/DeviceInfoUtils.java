package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.callalin.android.core.config.ActivityTracker;

import java.util.UUID;

/**
 * 设备、屏幕与应用信息
 */
public class DeviceInfoUtils {

    /**
     * 每次调用返回一个新的随机标识（调用方用作一次请求的uuid）
     */
    public static String getSystemInfo() {
        return UUID.randomUUID().toString();
    }

    /**
     * 屏幕信息，如 1080*1920*480（宽*高*dpi）
     */
    public static String getScreenInfo() {
        DisplayMetrics metrics = ActivityTracker.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels + "*" + metrics.densityDpi;
    }

    /**
     * 状态栏高度（像素），取不到时为0
     */
    public static int getStatusBarHeight() {
        Context context = ActivityTracker.getContext();
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenHeight(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 应用名（application label）
     */
    public static String getAppName() {
        Context context = ActivityTracker.getContext();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /**
     * 设置或取消透明状态栏
     */
    public static void setStatusBarMode(boolean translucent, Activity activity) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * wifi网卡的mac地址，取不到时为null
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            LogUtils.d("NetworkUtils2", e);
            return null;
        }
    }
}
