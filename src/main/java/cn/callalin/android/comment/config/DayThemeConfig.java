package cn.callalin.android.comment.config;

/**
 * Marks a day theme; any other ThemeConfig is drawn with the night icons.
 */
public interface DayThemeConfig extends ThemeConfig {
}
