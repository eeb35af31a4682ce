package cn.callalin.android.mars.uicore.util;

import cn.callalin.android.core.location.LocationResult;

/**
 * 定位城市名和图片缩放地址（同 ToastUtils）
 */
public class MarsUtils {

    public static String getCityName(LocationResult location) {
        return ToastUtils.getCityName(location);
    }

    public static String getResizedImageUrl(String url, int width, int height) {
        return ToastUtils.getResizedImageUrl(url, width, height);
    }
}
