/*
 * Plain stand-in for the app's Lottie animation drawable (a native renderer of the JSON
 * animations in res/raw). It keeps the animation's resource, size and playback settings and
 * draws nothing.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

public class RLottieDrawable extends Drawable {
    public final int rawRes;
    private final int width;
    private final int height;
    private final Paint paint = new Paint();
    private View masterParent;
    private int autoRepeat;
    private boolean running;

    public RLottieDrawable(int rawRes, int width, int height) {
        this.rawRes = rawRes;
        this.width = width;
        this.height = height;
    }

    public void setMasterParent(View parent) {
        masterParent = parent;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setAutoRepeat(int count) {
        autoRepeat = count;
    }

    public void start() {
        running = true;
        invalidateSelf();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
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

    public int currentFrame;

    /** Keeps the frame that playback goes on from. */
    public void setCurrentFrame(int frame, boolean async) {
        currentFrame = frame;
        invalidateSelf();
    }
}
