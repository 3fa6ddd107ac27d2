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

    public static CharSequence replaceEmoji(CharSequence text, Paint.FontMetricsInt fontMetrics, boolean createNew, float scale) {
        return replaceEmoji(text, fontMetrics, createNew);
    }
}
