/*
 * A round radio button drawn in two colours: the ring in its colour, and when checked a dot in
 * its checked colour.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A View that draws itself as a ring whose stroke is size/8 wide, with a centre dot only when
 * checked. The ring uses checkedColor when checked and color otherwise. Each setter stores its
 * value and redraws.
 */
public class RadioButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0xff8a8a8a;
    private int checkedColor = 0xff3390ec;
    private boolean checked;
    private int size;

    public RadioButton(Context context) {
        super(context);
        // 16dp converted to pixels with the screen density: 48px at density 3.
        size = (int) (16 * context.getResources().getDisplayMetrics().density);
    }

    public void setSize(int value) {
        size = value;
        invalidate();
    }

    public void setColors(int color, int checkedColor) {
        this.color = color;
        this.checkedColor = checkedColor;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int value) {
        // Sets the ring colour instead of the view's background, so callers that theme the button
        // through setBackgroundColor change the ring.
        color = value;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setCheckedColor(int value) {
        checkedColor = value;
        invalidate();
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public void setChecked(boolean value, boolean animated) {
        checked = value;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is centred in the view; size, not the view's width or height, sets how large it
        // is.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 8f);
        paint.setColor(checked ? checkedColor : color);
        // The radius is pulled in by half the stroke so the outer edge lands on size/2: size 48
        // gives stroke 6, radius 21 and outer edge 24.
        canvas.drawCircle(cx, cy, radius - size / 16f, paint);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            // The dot's radius is half the outer radius, 12px for size 48, and it uses the same
            // checked colour as the ring.
            canvas.drawCircle(cx, cy, radius / 2f, paint);
        }
    }
}
