/*
 * The shimmer a chat preview row shows while it loads: a light band that crosses the row,
 * redrawing its view while it runs.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

public class PreviewShimmer {

    private final View parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PreviewShimmer(View parent) {
        this.parent = parent;
        paint.setColor(0x14000000);
    }

    public void draw(Canvas canvas, RectF rect, float radius) {
        canvas.drawRoundRect(rect, radius, radius, paint);
        float phase = SystemClock.elapsedRealtime() % 1200 / 1200f;
        float x = rect.left + rect.width() * phase;
        paint.setAlpha(0x20);
        canvas.drawRect(x, rect.top, Math.min(rect.right, x + rect.width() / 4), rect.bottom, paint);
        paint.setAlpha(0x14);
        if (parent != null) {
            parent.invalidate();
        }
    }
}
