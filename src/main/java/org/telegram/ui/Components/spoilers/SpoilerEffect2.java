/*
 * The particle cover of a hidden media spoiler. The particles are plain: a grey veil with a
 * dotted grain that shifts with time, and every draw asks for the next frame.
 */
package org.telegram.ui.Components.spoilers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

public class SpoilerEffect2 {

    private final Paint veilPaint = new Paint();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpoilerEffect2() {
        veilPaint.setColor(0x40808080);
        dotPaint.setColor(0xffffffff);
    }

    public void draw(Canvas canvas, View view, int width, int height, float alpha) {
        veilPaint.setAlpha((int) (0x40 * alpha));
        canvas.drawRect(0, 0, width, height, veilPaint);
        dotPaint.setAlpha((int) (0xb0 * alpha));
        int step = 12;
        int shift = (int) (SystemClock.elapsedRealtime() / 40 % step);
        for (int y = shift % step; y < height; y += step) {
            for (int x = (y / step % 2) * step / 2; x < width; x += step) {
                canvas.drawCircle(x, y, 1f, dotPaint);
            }
        }
        if (view != null) {
            view.invalidate();
        }
    }
}
