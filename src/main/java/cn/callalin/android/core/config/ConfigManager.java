package cn.callalin.android.core.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 远程下发的SDK配置，保存在SharedPreferences中
 */
public class ConfigManager {

    private static final String PREF_NAME = "core__config";
    private static final String KEY_OORT_PROTECT_SWITCH = "oort_protect_switch";

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return ActivityTracker.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 日志上传保护开关：true 允许上传（未下发时为true）
     */
    public boolean getOORTProtectSwitch() {
        return getPreferences().getBoolean(KEY_OORT_PROTECT_SWITCH, true);
    }
}
