/*
 * Emoji in text. The app draws emoji from the system font, so replaceEmoji hands the text back
 * as it is.
 */
package org.telegram.messenger;

import android.graphics.Paint;

public class Emoji {

    public static CharSequence replaceEmoji(CharSequence text, Paint.FontMetricsInt fontMetrics, boolean createNew) {
        return text;
    }
}
