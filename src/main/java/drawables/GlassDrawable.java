/*
 * A glass surface drawn plainly (no blur in this build): a rounded rect in its provider's fill
 * colour, inset from the view's edges.
 */
package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import colors.GlassColorProvider;

public class GlassDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final GlassColorProvider colors;
    private float cornerRadius;
    private float inset;

    public GlassDrawable(GlassColorProvider colors) {
        this.colors = colors;
        updateColors();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    public void setInset(float value) {
        inset = value;
        invalidateSelf();
    }

    public void updateColors() {
        paint.setColor(colors.getFillColor());
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        rect.inset(inset, inset);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
