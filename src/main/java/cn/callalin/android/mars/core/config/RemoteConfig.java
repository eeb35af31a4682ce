package cn.callalin.android.mars.core.config;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * 在线开关：保存在偏好 mars_remote_config 里，没有设置的开关取默认值
 */
public class RemoteConfig {
    private static final String PREF_NAME = "mars_remote_config";

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return MiscUtils.getPreferenceBoolean(PREF_NAME, key, defaultValue);
    }
}
