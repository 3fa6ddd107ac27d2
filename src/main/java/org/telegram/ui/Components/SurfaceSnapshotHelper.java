/*
 * Copies a quarter-size ARGB frame of a SurfaceView with PixelCopy so the host can draw a frame
 * bitmap at a chosen alpha. scheduleCapture uses a per-frame Choreographer callback while the hold
 * deadline set by extendHold lies ahead, and a 400 ms handler post otherwise. The frameScheduled
 * and fadeScheduled flags allow at most one pending callback, and cancelPending removes whichever
 * is queued. captureFrame requests a copy when none is in flight and then schedules the next one.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceView;

import org.telegram.messenger.FileLog;

// Copies downscaled frames of a SurfaceView with PixelCopy so they can be drawn elsewhere.
public final class SurfaceSnapshotHelper {
    public final org.telegram.ui.SurfaceOwner host;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths the small bitmap when it is stretched to
     * the draw bounds.
     */
    private final Paint paint = new Paint(2);
    public Bitmap scaledFrame;
    public Bitmap frame;
    public SurfaceView surfaceView;
    /**
     * Set before each PixelCopy request so requests never overlap; this code resets it only when
     * the request throws.
     */
    public boolean copying;
    public boolean paused;
    public boolean enabled;
    public boolean frameScheduled;
    public boolean fadeScheduled;
    /**
     * Despite the name, this is a deadline 1500 ms after the latest extendHold call.
     */
    public long lastTouchTime;
    public final FrameCallback frameCallback;
    public final FadeRunnable fadeRunnable;

    public SurfaceSnapshotHelper(org.telegram.ui.SurfaceOwner parent) {
        this.host = parent;
        this.frameCallback = new FrameCallback(this);
        this.fadeRunnable = new FadeRunnable(this, 26);
    }

    public final void draw(Canvas canvas, RectF bounds, float alpha) {
        Bitmap bitmap = this.frame;
        if (bitmap == null || bitmap.isRecycled() || alpha <= 0f) {
            return;
        }
        // Alpha is capped at 1 and scaled to 0..255, so 0.5 gives 127; values of 0 or less already
        // returned above.
        this.paint.setAlpha((int) (255 * Math.min(1f, alpha)));
        canvas.drawBitmap(this.frame, null, bounds, this.paint);
    }

    public final void extendHold() {
        this.lastTouchTime = SystemClock.uptimeMillis() + 1500;
        if (this.fadeScheduled) {
            // The queued slow poll is removed first, because otherwise the fadeScheduled guard
            // would stop scheduleCapture from switching to per-frame capture.
            this.handler.removeCallbacks(this.fadeRunnable);
            this.fadeScheduled = false;
        }
        scheduleCapture();
    }

    // Captures every frame while within the hold time, otherwise polls every 400 ms.
    public final void scheduleCapture() {
        if (!this.enabled || this.paused || this.surfaceView == null || this.frameScheduled || this.fadeScheduled) {
            return;
        }
        if (SystemClock.uptimeMillis() < this.lastTouchTime) {
            this.frameScheduled = true;
            Choreographer.getInstance().postFrameCallback(this.frameCallback);
        } else {
            this.fadeScheduled = true;
            this.handler.postDelayed(this.fadeRunnable, 400);
        }
    }

    public final void captureFrame() {
        if (this.enabled && !this.paused) {
            if (!this.copying) {
                SurfaceView surfaceView = this.surfaceView;
                // PixelCopy for a SurfaceView needs API 24, and a zero-sized or detached view
                // cannot be copied.
                if (Build.VERSION.SDK_INT >= 24 && surfaceView != null && surfaceView.isAttachedToWindow() && surfaceView.getWidth() > 0 && surfaceView.getHeight() > 0) {
                    Surface surface = surfaceView.getHolder().getSurface();
                    if (surface != null && surface.isValid()) {
                        // Each side is divided by 4 and kept at least 1 pixel, so 1080x1920 gives
                        // 270x480 and a 3-pixel width gives 1.
                        int width = Math.max(1, surfaceView.getWidth() / 4);
                        int height = Math.max(1, surfaceView.getHeight() / 4);
                        // The bitmap is reused and only reallocated when the target size changes.
                        if (this.scaledFrame == null || this.scaledFrame.getWidth() != width || this.scaledFrame.getHeight() != height) {
                            this.scaledFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        }
                        final Bitmap bitmap = this.scaledFrame;
                        this.copying = true;
                        try {
                            PixelCopy.request(surfaceView, bitmap, new PixelCopyListener(this, bitmap), this.handler);
                        } catch (Exception e) {
                            // Clearing the flag on failure keeps later captures from being blocked
                            // forever.
                            this.copying = false;
                            FileLog.e(e);
                        }
                    }
                }
            }
            // Rescheduling also happens when no copy was started, for example while one is in
            // flight or the surface is invalid, as long as capture is enabled and not paused.
            scheduleCapture();
        }
    }

    public final void cancelPending() {
        if (this.frameScheduled) {
            Choreographer.getInstance().removeFrameCallback(this.frameCallback);
            this.frameScheduled = false;
        }
        if (this.fadeScheduled) {
            this.handler.removeCallbacks(this.fadeRunnable);
            this.fadeScheduled = false;
        }
    }
}
