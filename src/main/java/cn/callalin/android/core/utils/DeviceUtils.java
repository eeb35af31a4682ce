package cn.callalin.android.core.utils;

import cn.callalin.android.core.device.DeviceIdentifier;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 本机安装ID
     */
    public static String getDeviceId() {
        return DeviceIdentifier.getDeviceId();
    }
}
