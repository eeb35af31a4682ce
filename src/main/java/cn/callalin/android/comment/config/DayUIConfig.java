/*
 * Day theme that resolves each color from the library's color resources through
 * CommentEnvUtils.getColor on every call, so nothing is cached. Background getters such as the
 * publish button and publish edit backgrounds return drawable resource ids for the caller to
 * inflate, not color values. It is the theme that UIConfig.createDefault returns, so options with
 * no explicit theme use it.
 */
package cn.callalin.android.comment.config;

import cn.callalin.android.comment.util.CommentEnvUtils;
import comment.android.mucang.cn.comment_core.R;

public class DayUIConfig extends UIConfig implements DayThemeConfig {
    @Override
    public int getHeaderLabelIconBackgroundColor() {
        return CommentEnvUtils.getColor(R.color.comment__input_header_label_icon_background);
    }

    @Override
    public int getHeaderPublishTextColor() {
        return CommentEnvUtils.getColor(R.color.comment__input_header_publish_text_color);
    }

    @Override
    public int getHeaderPublishHintColor() {
        return CommentEnvUtils.getColor(R.color.comment__input_header_publish_text_hint_color);
    }

    /**
     * Returns an R.drawable id, not a resolved color; the caller must load it as a background
     * resource.
     */
    @Override
    public int getPublishButtonBackground() {
        return R.drawable.comment__reply_publish_blue_selector;
    }

    @Override
    public int getPublishEditBackground() {
        return R.drawable.comment__reply_publish_et_bg;
    }

    @Override
    public int getNickNameTextColor() {
        return CommentEnvUtils.getColor(R.color.comment__item_nick_name_text_color);
    }

    @Override
    public int getFromTextColor() {
        return CommentEnvUtils.getColor(R.color.comment__item_from_text_color);
    }

    @Override
    public int getLocationTextColor() {
        return CommentEnvUtils.getColor(R.color.comment__item_location_text_color);
    }

    @Override
    public int getContentTextColor() {
        return CommentEnvUtils.getColor(R.color.comment__item_content_text_color);
    }

    @Override
    public int getFloorTextColor() {
        return CommentEnvUtils.getColor(R.color.comment__item_floor_text_color);
    }

    @Override
    public int getHeaderToggleTextColor() {
        return CommentEnvUtils.getColor(R.color.comment__input_header_toggle_text_color);
    }

    /**
     * Shares comment__common_blue with getAccentColor, so changing that resource changes both
     * links and accents.
     */
    @Override
    public int getLinkTextColor() {
        return CommentEnvUtils.getColor(R.color.comment__common_blue);
    }

    @Override
    public int getReplyOtherTextColor() {
        return CommentEnvUtils.getColor(R.color.comment__item_content_reply_other_text_color);
    }

    @Override
    public int getDividerColor() {
        return CommentEnvUtils.getColor(R.color.comment__common_divider);
    }

    @Override
    public int getZanNormalColor() {
        return CommentEnvUtils.getColor(R.color.comment__item_zan_normal);
    }

    @Override
    public int getAccentColor() {
        return CommentEnvUtils.getColor(R.color.comment__common_blue);
    }

    /**
     * Like the publish backgrounds, this is a drawable id that the caller loads.
     */
    @Override
    public int getOtherReplyBackground() {
        return R.drawable.comment__other_reply;
    }

    @Override
    public int getReplyListTopBackground() {
        return R.drawable.comment__reply_list_top;
    }

    @Override
    public int getBackgroundColor() {
        // Also feeds DayAdFlowConfig, so ad items get the same background as day comment items.
        return CommentEnvUtils.getColor(R.color.comment__item_jiakao_background);
    }

}
