/*
 * A run of text handed on as a tapped unit (a mention made of several spans): the text and the
 * run's bounds, and whether the page is dark.
 */
package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class TextRangeSpan extends CharacterStyle {
    public final CharSequence text;
    public final int start;
    public final int end;
    public final byte dark;
    public final Object extra;

    public TextRangeSpan(CharSequence text, int start, int end, byte dark, Object extra) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.dark = dark;
        this.extra = extra;
    }

    public CharSequence getRangeText() {
        return text.subSequence(start, end);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
    }
}
