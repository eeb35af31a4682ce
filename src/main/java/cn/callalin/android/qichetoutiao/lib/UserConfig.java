/*
 * Static accessors for user settings kept in shared preferences, mostly one named store, with skin
 * type in its own store and image Wi-Fi mode in the default preferences. Each getter supplies its
 * own default when a key is absent, and the setters that take a key skip empty keys.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.preference.PreferenceManager;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;

public class UserConfig {
    private final static String KEY_FONT_SIZE = "news_details_font_size";
    private final static String KEY_BRIGHTNESS = "brightness";
    final static String KEY_DETAILS_COLOR_NIGHT = "details_night_mode";

    public static void setArticleFunctionForTest() {
        MiscUtils.setPreferenceBoolean("__qc_user_config__",
                "article_function_for_test",
                true);
    }

    public static boolean isArticleFunctionForTest() {
        return MiscUtils.getPreferenceBoolean("__qc_user_config__",
                "article_function_for_test",
                false);
    }

    public static boolean isDetailsNightMode() {
        return MiscUtils.getPreferenceBoolean("__qc_user_config__",
                KEY_DETAILS_COLOR_NIGHT,
                false);
    }

    /**
     * True only when the stored string is exactly "7"; the empty default gives false.
     */
    public static boolean isMagicCodeEnabled() {
        return "7".equals(MiscUtils.getPreferenceString("__qc_user_config__",
                "magic_code",
                ""));
    }

    /**
     * Unlike the other settings, this reads the app's default shared preferences through the
     * tracked context.
     */
    public static boolean isDownloadImageWifiMode() {
        return PreferenceManager.getDefaultSharedPreferences(ActivityTracker.getContext()).getBoolean("download_image_wifi_mode", false);
    }

    /**
     * Read from the skinSetting store; ThemeManager uses the value as an index into its theme
     * styles.
     */
    public static int getTheme() {
        return MiscUtils.getPreferenceInt("skinSetting",
                "skin_type",
                0);
    }

    /**
     * -1 marks no stored brightness, which BaseTitleActivity treats as the system default.
     */
    public static int getBrightness() {
        return MiscUtils.getPreferenceInt("__qc_user_config__",
                KEY_BRIGHTNESS,
                -1);
    }

    public static void markUserGeneSaved() {
        MiscUtils.setPreferenceBoolean("__qc_user_config__",
                "has_save_user_gene",
                true);
    }

    /**
     * Values are stored under the key with the _user_gene_ prefix, which getValue adds again when
     * reading.
     */
    public static void setUserGene(String key, String value) {
        if (MiscUtils.isNotEmpty(key)) {
            MiscUtils.setPreferenceString("__qc_user_config__",
                    "_user_gene_" + key,
                    value);
        }
    }

    /**
     * Returns an empty string when unset; unlike the setter, an empty key is not rejected here.
     */
    public static String getValue(String key) {
        return MiscUtils.getPreferenceString("__qc_user_config__",
                "_user_gene_" + key,
                "");
    }

    public static void setLongValue(String key, long value) {
        if (MiscUtils.isNotEmpty(key)) {
            MiscUtils.setPreferenceLong("__qc_user_config__",
                    key,
                    value);
        }
    }

    /**
     * -1000 stands for an absent value, so a stored -1000 cannot be told apart from a missing one.
     */
    public static long getLongValue(String key) {
        return MiscUtils.getPreferenceLong("__qc_user_config__",
                key,
                -1000);
    }

    /**
     * Default 1 on the 0 to 3 scale that setFontSize enforces.
     */
    public static int getFontSize() {
        return MiscUtils.getPreferenceInt("__qc_user_config__",
                KEY_FONT_SIZE,
                1);
    }

    /**
     * Clamps to 0..3: 5 is stored as 3 and -2 as 0.
     */
    public static void setFontSize(int fontSize) {
        MiscUtils.setPreferenceInt("__qc_user_config__",
                KEY_FONT_SIZE,
                Math.min(3, Math.max(0, fontSize)));
    }
}
