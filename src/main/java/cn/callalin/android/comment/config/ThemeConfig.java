package cn.callalin.android.comment.config;

/**
 * The colours and backgrounds a comment row is themed with (see UIConfig, which gives them).
 * Colours are ARGB ints, getters ending in Background give drawable resource ids.
 */
public interface ThemeConfig {
    int getNickNameTextColor();

    int getFromTextColor();

    int getLocationTextColor();

    int getContentTextColor();

    int getFloorTextColor();

    int getLinkTextColor();

    int getReplyOtherTextColor();

    int getDividerColor();

    int getZanNormalColor();

    int getBackgroundColor();

    int getAccentColor();

    int getOtherReplyBackground();
}
