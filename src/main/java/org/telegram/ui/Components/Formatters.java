/*
 * Text formatting helpers.
 */
package org.telegram.ui.Components;

import android.text.TextUtils;

public final class Formatters {

    public static final class TextFormatter {

        /** The text with the suffix after it. */
        public static CharSequence format(CharSequence text, String suffix) {
            return TextUtils.concat(text, suffix);
        }
    }
}
