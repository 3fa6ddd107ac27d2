/*
 * Mutable snapshot of an image's drawing state: animated and static drawables, thumbnail, blur and
 * overlay layers with their shaders, colour filter, position and size, rounding, and progress and
 * timing values. clear drops the drawable, shader and filter references, and setBounds copies a
 * Rect into the float geometry fields.
 */
package org.telegram.messenger;

import android.graphics.BitmapShader;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.telegram.ui.Components.AnimatedFileDrawable;
import org.telegram.ui.Components.RLottieDrawable;

public final class ImageStateHolder {
    public boolean hasImage;
    public RLottieDrawable lottieDrawable;
    public AnimatedFileDrawable animatedFile;
    public int[] colors;
    public Drawable thumbDrawable;
    public BitmapShader thumbShader;
    public Drawable staticDrawable;
    public BitmapShader staticShader;
    public Drawable placeholder;
    public BitmapShader blurShader;
    public BitmapShader bitmapShader;
    public BitmapShader crossfadeShader;
    public Drawable blurDrawable;
    public Drawable overlayDrawable;
    public ColorFilter colorFilter;
    public float left;
    public float top;
    public float width;
    public float height;
    public RectF bounds;
    public int roundRadius;
    public Path clipPath;
    public boolean isRound;
    public float progress;
    Paint paint;
    public float scale;
    public float fadeProgress;
    public long time;

    /**
     * Clears animation, placeholder, blur, static, thumbnail and overlay drawables, their shaders
     * and the colour filter. Geometry, flags, paint, crossfadeShader and the progress values keep
     * their current values.
     */
    public void clear() {
        animatedFile = null;
        lottieDrawable = null;
        placeholder = null;
        blurDrawable = null;
        staticDrawable = null;
        thumbDrawable = null;
        bitmapShader = null;
        colorFilter = null;
        thumbShader = null;
        staticShader = null;
        overlayDrawable = null;
        blurShader = null;
    }
    /**
     * A null rect is ignored. For example, Rect(10, 20, 110, 70) gives left 10, top 20, width 100
     * and height 50. The bounds RectF field is not touched.
     */
    public void setBounds(Rect bounds) {
        if (bounds == null) return;
        this.left = bounds.left;
        this.top = bounds.top;
        this.width = bounds.width();
        this.height = bounds.height();
    }
}
