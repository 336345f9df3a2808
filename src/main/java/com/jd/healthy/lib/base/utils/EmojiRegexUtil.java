/*
 * Tells whether a string is exactly one emoji, using a single precompiled pattern shared by all
 * callers.
 */
package com.jd.healthy.lib.base.utils;

import java.util.regex.Pattern;

/**
 * 表情符号判断
 */
public class EmojiRegexUtil {

    /**
     * Emoji and pictograph code points: the supplementary pictograph blocks, and the symbols and
     * dingbats of the basic plane, with an optional variation selector.
     */
    private static final Pattern EMOJI = Pattern.compile(
            "(?:[\\x{1F000}-\\x{1FAFF}]|[\\x{2600}-\\x{27BF}]|[\\x{2B00}-\\x{2BFF}]|[\\x{2300}-\\x{23FF}])\\x{FE0F}?");

    /**
     * Whether the text is one emoji and nothing else, e.g. the two chars of a surrogate pair.
     */
    public static boolean checkEmoji(String text) {
        // matches() needs the whole text to fit, so a letter plus an emoji, or two emojis, give
        // false; null gives false without touching the matcher.
        return text != null && EMOJI.matcher(text).matches();
    }
}
