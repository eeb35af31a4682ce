/*
 * Lazily created singleton that maps the stored skin type to a theme style: index 0 is the day
 * style and 1 the night style.
 */
package cn.callalin.android.qichetoutiao.lib;

public class ThemeManager {
    private static ThemeManager instance;
    private int[] themeResIds = new int[] { R.style.app_theme_day, R.style.app_theme_night};

    private ThemeManager() { }

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * 当前皮肤获取
     *
     * @return
     */
    public int getSkinType() {
        return UserConfig.getTheme();
    }

    /**
     * 当前样式ID
     * @return
     */
    public int getThemeResId() {
        int len = themeResIds.length;
        int currentSkinType = getSkinType();
        // A stored type of 2 or more falls back to 0, the day theme.
        if (currentSkinType >= len) {
            currentSkinType = 0;
        }
        return themeResIds[currentSkinType];
    }

}
