/*
 * Night theme that parses most colors from hex literals instead of reading resources; only the
 * background comes from a color resource. Many getters delegate to a few base getters, so one edit
 * can change several parts of the UI. Drawable getters return night-specific resource ids.
 */
package cn.callalin.android.comment.config;

import cn.callalin.android.comment.util.CommentEnvUtils;
import comment.android.mucang.cn.comment_core.R;

public class NightUIConfig extends UIConfig {

    /**
     * Not part of UIConfig; it is the shared source for the nickname, content and zan colors, the
     * last through getZanNormalColor and then getNickNameTextColor.
     */
    public int getSecondaryTextColor() {
        return CommentEnvUtils.parseColor("#686f76");
    }

    @Override
    public int getHeaderLabelIconBackgroundColor() {
        // Root of a delegation chain: getHeaderPublishTextColor returns this, and
        // getLinkTextColor, getReplyOtherTextColor and getAccentColor all reach it through that
        // method.
        return CommentEnvUtils.parseColor("#2d4366");
    }

    @Override
    public int getHeaderPublishTextColor() {
        return getHeaderLabelIconBackgroundColor();
    }

    @Override
    public int getPublishButtonBackground() {
        return R.drawable.comment__reply_publish_night;
    }

    @Override
    public int getPublishEditBackground() {
        return R.drawable.comment__reply_publish_et_bg_night;
    }

    @Override
    public int getNickNameTextColor() {
        return getSecondaryTextColor();
    }

    @Override
    public int getFromTextColor() {
        // Reused by the location, floor and publish-hint colors, so all four always match.
        return CommentEnvUtils.parseColor("#3f444c");
    }

    @Override
    public int getLocationTextColor() {
        return getFromTextColor();
    }

    @Override
    public int getContentTextColor() {
        return getSecondaryTextColor();
    }

    @Override
    public int getFloorTextColor() {
        return getFromTextColor();
    }

    @Override
    public int getLinkTextColor() {
        return getHeaderPublishTextColor();
    }

    @Override
    public int getReplyOtherTextColor() {
        return getLinkTextColor();
    }

    @Override
    public int getHeaderToggleTextColor() {
        // Uses the same literal as getHeaderLabelIconBackgroundColor but does not delegate to it,
        // so changing one does not change the other.
        return CommentEnvUtils.parseColor("#2d4366");
    }

    @Override
    public int getDividerColor() {
        return CommentEnvUtils.parseColor("#272e39");
    }

    /**
     * Resolves through getNickNameTextColor to getSecondaryTextColor.
     */
    @Override
    public int getZanNormalColor() {
        return getNickNameTextColor();
    }

    @Override
    public int getAccentColor() {
        return getHeaderPublishTextColor();
    }

    @Override
    public int getOtherReplyBackground() {
        return R.drawable.comment__other_reply_night;
    }

    @Override
    public int getHeaderPublishHintColor() {
        return getFromTextColor();
    }

    @Override
    public int getReplyListTopBackground() {
        return R.drawable.comment__reply_list_top_night;
    }

    @Override
    public int getBackgroundColor() {
        return CommentEnvUtils.getColor(R.color.comment__item_jiakao_background_night);
    }

}
