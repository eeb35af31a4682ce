/*
 * Abstract theme contract for the comment UI, implemented by DayUIConfig and NightUIConfig. Most
 * getters return resolved color ints. The publish button, publish edit, other-reply and
 * reply-list-top getters return drawable resource ids in both subclasses. createDefault gives the
 * day theme.
 */
package cn.callalin.android.comment.config;

public abstract class UIConfig implements ThemeConfig {

    /**
     * Returns a new instance on each call; CommentOptions uses it for its initial theme.
     */
    public static UIConfig createDefault() {
        return new DayUIConfig();
    }

    public abstract int getHeaderLabelIconBackgroundColor();

    public abstract int getHeaderPublishTextColor();

    public abstract int getHeaderPublishHintColor();

    public abstract int getPublishButtonBackground();

    public abstract int getPublishEditBackground();

    public abstract int getNickNameTextColor();

    public abstract int getFromTextColor();

    public abstract int getLocationTextColor();

    public abstract int getContentTextColor();

    public abstract int getFloorTextColor();

    public abstract int getHeaderToggleTextColor();

    public abstract int getLinkTextColor();

    public abstract int getReplyOtherTextColor();

    public abstract int getDividerColor();

    public abstract int getZanNormalColor();

    public abstract int getBackgroundColor();

    public abstract int getAccentColor();

    public abstract int getOtherReplyBackground();

    public abstract int getReplyListTopBackground();

}
