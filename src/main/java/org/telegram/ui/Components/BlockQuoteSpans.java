/*
 * Block quotes in message text: applyQuote marks a range as a quote, collapsed or not.
 */
package org.telegram.ui.Components;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.QuoteSpan;

public class BlockQuoteSpans {

    public static class QuoteStyleSpan extends QuoteSpan {
        public final boolean collapsed;

        public QuoteStyleSpan(boolean collapsed) {
            this.collapsed = collapsed;
        }
    }

    public static void applyQuote(Spannable text, int start, int end, boolean collapsed) {
        if (start < 0 || end > text.length() || start >= end) {
            return;
        }
        text.setSpan(new QuoteStyleSpan(collapsed), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
