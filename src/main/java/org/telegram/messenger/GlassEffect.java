/*
 * The frosted-glass backgrounds of menus and bars.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class GlassEffect {

    /** A translucent rounded rectangle: an outer corner radius and an inner one (in px). */
    public static class GlassDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        public float radius;
        public float innerRadius;

        public GlassDrawable() {
            paint.setColor(0xCCFFFFFF);
        }

        public void setRadius(float radius) {
            this.radius = radius;
            invalidateSelf();
        }

        public void setInnerRadius(float innerRadius) {
            this.innerRadius = innerRadius;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            rect.set(getBounds());
            canvas.drawRoundRect(rect, radius, radius, paint);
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
}
