/*
 * Fills a section's background: a rounded rect in its colour at the given alpha.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class SectionBackgroundPainter {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;

    public SectionBackgroundPainter(int color) {
        this.color = color;
    }

    public void draw(Canvas canvas, RectF rect, float radiusX, float radiusY, float alpha) {
        paint.setColor(color);
        paint.setAlpha(Math.round(android.graphics.Color.alpha(color) * Math.max(0f, Math.min(1f, alpha))));
        canvas.drawRoundRect(rect, radiusX, radiusY, paint);
    }
}
