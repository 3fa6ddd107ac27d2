/*
 * Emoji in text. There is no emoji image set in this build: the system font draws emoji, so
 * replaceEmoji hands the text back as it is, and preloadEmoji, which would load the pictures of
 * an emoji ahead of drawing, has nothing to load.
 */
package org.telegram.messenger;

import android.graphics.Paint;

public class Emoji {

    public static CharSequence replaceEmoji(CharSequence text, Paint.FontMetricsInt fontMetrics, boolean createNew) {
        return text;
    }

    public static void preloadEmoji(CharSequence code) {
    }

    /**
     * The number of emoji in a text made only of emoji, or 0 when anything else is in it. An emoji
     * is one character cluster that starts with a symbol, a regional indicator, or a keycap base
     * followed by the keycap mark.
     */
    public static int countEmojiOnly(CharSequence text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        String string = text.toString();
        java.text.BreakIterator clusters = java.text.BreakIterator.getCharacterInstance();
        clusters.setText(string);
        int count = 0;
        for (int start = clusters.first(), end = clusters.next(); end != java.text.BreakIterator.DONE; start = end, end = clusters.next()) {
            String cluster = string.substring(start, end);
            int first = cluster.codePointAt(0);
            boolean emoji = Character.getType(first) == Character.OTHER_SYMBOL
                    || (first >= 0x1F1E6 && first <= 0x1F1FF)
                    || cluster.indexOf('\u20E3') > 0;
            if (!emoji) {
                return 0;
            }
            count++;
        }
        return count;
    }

    public static CharSequence replaceEmoji(CharSequence text, Paint.FontMetricsInt fontMetrics, boolean createNew, float scale) {
        return replaceEmoji(text, fontMetrics, createNew);
    }
}
