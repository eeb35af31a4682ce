package cn.callalin.android.core.utils;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 本机安装ID，与 cn.callalin.android.core.e.DeviceIdentifier#getDeviceId() 相同
     * （按名字调用，使本类不依赖它编译）
     */
    public static String getDeviceId() {
        try {
            return (String) Class.forName("cn.callalin.android.core.e.DeviceIdentifier")
                    .getMethod("getDeviceId").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("DeviceIdentifier unavailable", e);
        }
    }
}
