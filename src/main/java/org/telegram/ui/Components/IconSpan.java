/*
 * A span that draws a drawable resource in place of the characters it covers, sized to the text
 * unless setSize gives a size, and aligned as the given verticalAlignment (ImageSpan's constants,
 * 2 = centre).
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import org.telegram.messenger.ApplicationContextHolder;

public class IconSpan extends ReplacementSpan {
    private final int resId;
    private final int verticalAlignment;
    private int size;
    private Drawable drawable;

    public IconSpan(int resId, int verticalAlignment) {
        this.resId = resId;
        this.verticalAlignment = verticalAlignment;
    }

    public void setSize(int size) {
        this.size = size;
    }

    private int sizeFor(Paint paint) {
        return size > 0 ? size : (int) paint.getTextSize();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return sizeFor(paint);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (drawable == null) {
            drawable = ApplicationContextHolder.applicationContext.getResources().getDrawable(resId, null).mutate();
        }
        int s = sizeFor(paint);
        int iconTop = verticalAlignment == 2 ? top + (bottom - top - s) / 2 : y - s;
        drawable.setBounds((int) x, iconTop, (int) x + s, iconTop + s);
        drawable.setColorFilter(paint.getColor(), android.graphics.PorterDuff.Mode.SRC_IN);
        drawable.draw(canvas);
    }
}
