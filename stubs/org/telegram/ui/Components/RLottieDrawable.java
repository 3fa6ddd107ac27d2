/*
 * Stand-in for the Lottie animation drawable (a renderer, not rebuilt here): it keeps the frame
 * it was set to.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class RLottieDrawable extends Drawable {

    public int currentFrame;

    public void setCurrentFrame(int frame, boolean async) {
        currentFrame = frame;
        invalidateSelf();
    }

    public void start() {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
