/*
 * A span that draws its text in a StyleFlags run's style: bold and italic through the typeface,
 * monospace through the monospace family, strike and underline through the paint. size, when not
 * 0, is the text size in dp.
 */
package org.telegram.ui.Components;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import org.telegram.messenger.AndroidUtilities;

public class StyleSpan extends MetricAffectingSpan {

    public final StyleFlags style;
    public final int size;

    public StyleSpan(StyleFlags style, int size) {
        this.style = style;
        this.size = size;
    }

    public int getStyleFlags() {
        return style.flags;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        if (size != 0) {
            paint.setTextSize(AndroidUtilities.dp(size));
        }
        int flags = style.flags;
        int typefaceStyle = ((flags & StyleFlags.FLAG_STYLE_BOLD) != 0 ? Typeface.BOLD : 0) | ((flags & StyleFlags.FLAG_STYLE_ITALIC) != 0 ? Typeface.ITALIC : 0);
        Typeface family = (flags & StyleFlags.FLAG_STYLE_MONO) != 0 ? Typeface.MONOSPACE : Typeface.DEFAULT;
        paint.setTypeface(Typeface.create(family, typefaceStyle));
        paint.setStrikeThruText((flags & StyleFlags.FLAG_STYLE_STRIKE) != 0);
        paint.setUnderlineText((flags & StyleFlags.FLAG_STYLE_UNDERLINE) != 0);
    }
}
