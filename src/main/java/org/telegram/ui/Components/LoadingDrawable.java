/*
 * The loading highlight over text or a row: a fill of its path (or its bounds) in colours
 * that pulse, which fades out once told the load is over.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import org.telegram.messenger.AndroidUtilities;

public class LoadingDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;
    private float radius;
    /**
     * The defaults are translucent black. draw takes the RGB from color1 only and uses the alpha
     * of each colour as the two ends of the pulse.
     */
    private int color1 = 0x1a000000;
    private int color2 = 0x33000000;
    private boolean appearByGradient;
    /**
     * -1 means the fade has not started; otherwise this holds the elapsedRealtime at which
     * disappear was first called.
     */
    private long disappearStart = -1;
    private int alpha = 255;

    public void setAppearByGradient(boolean value) {
        appearByGradient = value;
    }

    public void usePath(Path path) {
        this.path = path;
    }

    public void setRadiiDp(float dp) {
        radius = AndroidUtilities.dp(dp);
    }

    public void setColors(int color1, int color2, int strokeColor1, int strokeColor2) {
        this.color1 = color1;
        this.color2 = color2;
    }

    public void reset() {
        disappearStart = -1;
    }

    public void updateBounds() {
        if (path != null) {
            RectF rect = new RectF();
            path.computeBounds(rect, false);
            // The bounds are rounded outward so that they cover the whole path. For example, a
            // path spanning 2.7 to 10.2 gets bounds from 2 to 11.
            setBounds((int) rect.left, (int) rect.top, (int) Math.ceil(rect.right), (int) Math.ceil(rect.bottom));
        }
    }

    public void disappear() {
        // Later calls keep the first start time, so calling this again does not restart the fade.
        if (disappearStart < 0) {
            disappearStart = SystemClock.elapsedRealtime();
        }
    }

    public void resetDisappear() {
        disappearStart = -1;
    }

    public boolean isDisappearing() {
        // The fade lasts 320 ms. This and isDisappeared split that span, so at most one of them is
        // true at a time.
        return disappearStart >= 0 && SystemClock.elapsedRealtime() - disappearStart < 320;
    }

    public boolean isDisappeared() {
        return disappearStart >= 0 && SystemClock.elapsedRealtime() - disappearStart >= 320;
    }

    @Override
    public void draw(Canvas canvas) {
        if (isDisappeared()) {
            return;
        }
        // The fade falls linearly from 1 to 0 over the 320 ms. For example, 160 ms after disappear
        // it is 0.5.
        float fade = disappearStart < 0 ? 1f : 1f - (SystemClock.elapsedRealtime() - disappearStart) / 320f;
        // The pulse swings between 0 and 1 along a sine wave with a period of about 2.5 seconds
        // (2π × 400 ms).
        float pulse = (float) (0.5 + 0.5 * Math.sin(SystemClock.elapsedRealtime() / 400.0));
        int a1 = color1 >>> 24;
        int a2 = color2 >>> 24;
        // With the default colours (alpha 26 and 51), pulse 0.5, no fade and alpha 255, the result
        // is 26 + 25 × 0.5 = 38.5, which truncates to 38.
        int a = (int) ((a1 + (a2 - a1) * pulse) * fade * alpha / 255f);
        // The alpha is clamped to 0..255 before it is packed into the top byte, so an out-of-range
        // result cannot spill into the RGB bits.
        paint.setColor((color1 & 0xffffff) | (Math.max(0, Math.min(255, a)) << 24));
        if (path != null) {
            canvas.drawPath(path, paint);
        } else {
            // A radius of 0 falls back to a quarter of the shorter side. For example, 100×40
            // bounds get r = 10.
            float r = radius > 0 ? radius : Math.min(getBounds().width(), getBounds().height()) / 4f;
            canvas.drawRoundRect(new RectF(getBounds()), r, r, paint);
        }
        // Asking to be drawn again on every frame keeps the pulse and fade moving. Once the
        // drawable has disappeared, draw returns before it reaches this line, so the loop stops.
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // Only stored here; draw multiplies it into the computed alpha, so 128 roughly halves the
        // highlight.
        this.alpha = alpha;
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
