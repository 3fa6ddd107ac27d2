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
            rect.inset(inset, inset);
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

        /** Where the colours come from; its background colour fills the glass. */
        public org.telegram.ui.ActionBar.GlassColors.GlassColorProvider colorProvider;
        /** The area the glass samples behind it (empty: none). */
        public final android.graphics.Rect sampleArea = new android.graphics.Rect();
        /** The top and bottom tint strengths. */
        public final Tint tint = new Tint();
        /** The backdrop the glass samples; null for the window behind it. */
        public Object backdrop;

        public static class Tint {
            public float top = 1f;
            public float bottom = 1f;
        }

        public void setColorProvider(org.telegram.ui.ActionBar.GlassColors.GlassColorProvider provider) {
            colorProvider = provider;
            updateColors();
        }

        /** Re-reads the fill colour from the provider, keeping the current alpha. */
        public void updateColors() {
            if (colorProvider != null) {
                int alpha = paint.getAlpha();
                paint.setColor(colorProvider.getBackgroundColor());
                paint.setAlpha(alpha);
                invalidateSelf();
            }
        }

        /** Corner radii: top-left, top-right, bottom-right, bottom-left; the fill takes the largest. */
        public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft, boolean animate) {
            setRadius(Math.max(Math.max(topLeft, topRight), Math.max(bottomRight, bottomLeft)));
        }

        /** How far (px) the glass is drawn inside its bounds on each side. */
        public float inset;

        public void setInset(float inset) {
            this.inset = inset;
            invalidateSelf();
        }
    }
}
