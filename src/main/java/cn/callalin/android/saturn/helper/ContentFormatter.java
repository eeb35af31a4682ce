package cn.callalin.android.saturn.helper;

import android.text.SpannableString;
import android.text.util.Linkify;

/**
 * Text of topics and replies as shown: web links in it become clickable.
 */
public class ContentFormatter {

    private ContentFormatter() {
    }

    /**
     * The text with clickable links; "" for null. flags are Linkify masks added to web links.
     */
    public static CharSequence format(String content, int flags) {
        SpannableString text = new SpannableString(content == null ? "" : content);
        Linkify.addLinks(text, Linkify.WEB_URLS | flags);
        return text;
    }
}
