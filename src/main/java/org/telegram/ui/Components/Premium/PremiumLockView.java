/*
 * A round lock badge that marks reactions for premium users, drawn in its colour.
 */
package org.telegram.ui.Components.Premium;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import org.telegram.ui.ActionBar.ActionBarDelegate;

/**
 * An ImageView that paints a filled, anti-aliased circle behind its image, in the colour given to
 * setColor; type is only stored.
 */
public class PremiumLockView extends ImageView {

    public final int type;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PremiumLockView(Context context, int type, ActionBarDelegate resourcesProvider) {
        super(context);
        this.type = type;
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Redraws so the new colour shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side keeps the circle inside the view: a 40 by 30 view gives radius 15.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        // The image is drawn after the circle, so it sits on top.
        super.onDraw(canvas);
    }
}
