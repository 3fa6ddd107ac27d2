/*
 * Orders spans of a text by where they start: direction 1 from the last to the first (so
 * replacing one leaves the starts of those before it valid), else from the first.
 */
package org.telegram.messenger;

import android.text.Spanned;

import java.util.Comparator;

public class SpanStartComparator implements Comparator<Object> {
    private final Spanned text;
    private final int direction;

    public SpanStartComparator(Spanned text, int direction) {
        this.text = text;
        this.direction = direction;
    }

    @Override
    public int compare(Object a, Object b) {
        int order = Integer.compare(text.getSpanStart(a), text.getSpanStart(b));
        return direction == 1 ? -order : order;
    }
}
