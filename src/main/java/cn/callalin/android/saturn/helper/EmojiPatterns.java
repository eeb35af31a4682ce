/*
 * Holds a non-greedy pattern for bracketed tokens, so "[a][b]" yields two matches, "a" and "b",
 * and a check that returns false for any input.
 */
package cn.callalin.android.saturn.helper;

import java.util.regex.Pattern;

public class EmojiPatterns {
    public static final Pattern EMOJI_PATTERN = Pattern.compile("\\[(.*?)\\]");

    public static boolean hasEmoji(String content) {
        // Emoji detection is currently disabled.
        return false;
    }
}
