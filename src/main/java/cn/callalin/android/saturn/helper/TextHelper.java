package cn.callalin.android.saturn.helper;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

/**
 * Topic titles and contents as shown: links made clickable, and small icons in front that mark the
 * topic's type (vote, ride help, web page, special).
 */
public class TextHelper {

    private TextHelper() {
    }

    /**
     * The type icons of a topic, in front of its text.
     */
    public static class TypeIcons {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        int count;

        public boolean hasIcon() {
            return count > 0;
        }

        public CharSequence getText() {
            return builder;
        }

        void add(int iconRes) {
            Drawable drawable = ActivityTracker.getContext().getResources().getDrawable(iconRes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            int start = builder.length();
            builder.append("  ");
            builder.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            count++;
        }
    }

    /**
     * The title with the icons of its type in front.
     */
    public static CharSequence formatTitle(String title, int type) {
        TypeIcons icons = buildTypeIcons(title, type, R.drawable.saturn__topic_type_vote,
                R.drawable.saturn__topic_type_help, R.drawable.saturn__topic_type_web, R.drawable.saturn__topic_type_special);
        icons.builder.append(title == null ? "" : title);
        return icons.builder;
    }

    /**
     * The content with its links clickable.
     */
    public static CharSequence formatContent(String content) {
        return ContentFormatter.format(content, 0);
    }

    /**
     * The content with the icons of its type in front (used when the topic has no title).
     */
    public static CharSequence formatContentWithType(String content, int type) {
        TypeIcons icons = buildTypeIcons(content, type, R.drawable.saturn__topic_type_vote,
                R.drawable.saturn__topic_type_help, R.drawable.saturn__topic_type_web, R.drawable.saturn__topic_type_special);
        icons.builder.append(ContentFormatter.format(content, 0));
        return icons.builder;
    }

    /**
     * The icons for the type's flags, each given icon for its flag: vote, ride help, web page,
     * special (2048).
     */
    public static TypeIcons buildTypeIcons(String content, int type, int voteIcon, int helpIcon, int webIcon,
                                           int specialIcon) {
        TypeIcons icons = new TypeIcons();
        if (TopicFlags.isVotePublishType(type)) {
            icons.add(voteIcon);
        }
        if (TopicFlags.isRideHelpType(type)) {
            icons.add(helpIcon);
        }
        if (TopicFlags.isHtmlType(type) && MiscUtils.isEmpty(content)) {
            icons.add(webIcon);
        }
        if (TopicFlags.isSpecialType2048(type)) {
            icons.add(specialIcon);
        }
        return icons;
    }
}
