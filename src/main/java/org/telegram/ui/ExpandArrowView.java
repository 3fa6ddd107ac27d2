/*
 * An arrow that turns from pointing down (progress 0) to pointing up (progress 1); the
 * secondary progress fades it.
 */
package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Draws a three-point stroke, 2 dp wide, whose middle point moves from below to above the outer
 * points as progress goes from 0 to 1; secondaryProgress sets its alpha.
 */
public class ExpandArrowView extends View {

    public float progress;
    public float secondaryProgress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ExpandArrowView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xff8a8a8a);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // At progress 0 the tip is h/4, so the middle sits h/8 below centre and the arrow points
        // down; at 0.5 the line is flat; at 1 the tip is -h/4 and the arrow points up.
        float tip = h / 4 * (1 - 2 * progress);
        path.reset();
        path.moveTo(w / 4, h / 2 - tip / 2);
        path.lineTo(w / 2, h / 2 + tip / 2);
        path.lineTo(w * 3 / 4, h / 2 - tip / 2);
        // Alpha is 255 at secondaryProgress 0 and 0 at 1.
        paint.setAlpha(Math.round(255 * (1 - secondaryProgress)));
        canvas.drawPath(path, paint);
    }
}
