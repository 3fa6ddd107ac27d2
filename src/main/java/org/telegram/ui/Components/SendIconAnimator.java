/*
 * Animates a frame-by-frame scene on a view: a circle with an opening wedge slides across a
 * background strip, followed by three closed shapes. drawFrame both draws the current state and
 * advances all progress fields, then invalidates the view so it is called again. When progress
 * reaches 1, onFinish is run.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

public final class SendIconAnimator {
    private Paint paint = new Paint(1);
    /**
     * Starts at 0, so the first frame's elapsed time is huge and is cut to the 17 ms cap.
     */
    public long lastFrameTime = 0;
    public float bounceProgress = 0.0f;
    public float progress = 0.0f;
    public float pulseProgress = 0.0f;
    /**
     * Toggled every 200 ms of pulse time; lastFlipped records which shape the cached arrowPath was
     * built for.
     */
    public boolean flipped = false;
    public boolean lastFlipped = false;
    public Path arrowPath = null;
    public final Paint strokePaint = new Paint(1);
    public final RectF bounds = new RectF();
    /**
     * Must be set before progress reaches 1, because drawFrame calls it without a null check.
     */
    public org.telegram.messenger.VoidCallback onFinish;
    public final View view;

    public SendIconAnimator(View view) {
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(AndroidUtilities.dp(2.0f));
        this.view = view;
    }

    /** Draws a chomping circle moving across a strip, followed by three wavy-edged figures. */
    public final void drawFrame(Canvas canvas, int centerY) {
        int size = AndroidUtilities.dp(110.0f);
        int stripeHeight = AndroidUtilities.dp(org.telegram.messenger.DisplaySettings.largeLayout ? 78.0f : 72.0f);
        int trailWidth = org.telegram.messenger.SizeUtils.totalWidth(62.0f, 3, size);
        View view = this.view;
        // Maps progress 0..1 to a left edge from -trailWidth to the view's measured width, so the
        // scene starts off the left side and ends at the right edge.
        float left = (view.getMeasuredWidth() + trailWidth) * progress - trailWidth;
        int halfSize = size / 2;
        int top = centerY - halfSize;
        paint.setColor(org.telegram.ui.ActionBar.Theme.getColor(null, org.telegram.ui.ActionBar.Theme.key_windowBackgroundWhite, false));
        int halfStripe = stripeHeight / 2;
        float centerX = left + halfSize;
        // Fills the strip from the view's left edge up to the circle's centre in the theme
        // background colour, 1 px taller below the centre line.
        canvas.drawRect(0.0f, centerY - halfStripe, centerX, centerY + halfStripe + 1, paint);
        paint.setColor(-69120);
        float right = size + left;
        RectF bounds = this.bounds;
        bounds.set(left, top, right, top + size);
        float bounce = this.bounceProgress;
        // In the upper half, bounce 0.5 gives 0 and 1.0 gives (0.5 × 35 / 0.5) = 35 degrees; the
        // lower half uses MathUtils.remap.
        int mouthAngle = (int) (bounce < 0.5f ? org.telegram.messenger.MathUtils.remap(bounce, 0.5f, 1.0f, 35.0f) : (bounce - 0.5f) * 35.0f / 0.5f);
        float startAngle = mouthAngle;
        Paint strokePaint = this.strokePaint;
        // The wedge is symmetric about the horizontal axis: a mouth of 35 degrees draws 290
        // degrees starting at 35.
        float sweepAngle = 360 - mouthAngle * 2;
        // Stroke first, then fill over it, so the fill covers the inner half of the stroke;
        // useCenter true makes a closed wedge rather than an open arc.
        canvas.drawArc(bounds, startAngle, sweepAngle, true, strokePaint);
        canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
        paint.setColor(-16777216);
        // Dot of radius 8 dp, 8 dp left of the centre and a quarter of the size below the top.
        canvas.drawCircle(centerX - AndroidUtilities.dp(8.0f), size / 4 + top, AndroidUtilities.dp(8.0f), paint);
        canvas.save();
        canvas.translate(right + AndroidUtilities.dp(20.0f), centerY - AndroidUtilities.dp(25.0f));
        for (int index = 0; index < 3; index++) {
            Path path = this.arrowPath;
            // Rebuild the shape only when the wavy bottom edge flips
            if (path == null || flipped != lastFlipped) {
                if (path == null) {
                    this.arrowPath = new Path();
                }
                this.arrowPath.reset();
                // The assignment records the current state in lastFlipped and picks the branch in
                // one step; since it runs at most once per frame, the three shapes share one path.
                if (lastFlipped = flipped) {
                    this.arrowPath.moveTo(0.0f, AndroidUtilities.dp(50.0f));
                    this.arrowPath.lineTo(0.0f, AndroidUtilities.dp(24.0f));
                    // bounds is scratch space here, so its circle rectangle is lost; it is set
                    // again at the start of the next frame.
                    bounds.set(0.0f, 0.0f, AndroidUtilities.dp(42.0f), AndroidUtilities.dp(24.0f));
                    this.arrowPath.arcTo(bounds, 180.0f, 180.0f, false);
                    this.arrowPath.lineTo(AndroidUtilities.dp(42.0f), AndroidUtilities.dp(50.0f));
                    this.arrowPath.lineTo(AndroidUtilities.dp(35.0f), AndroidUtilities.dp(43.0f));
                    this.arrowPath.lineTo(AndroidUtilities.dp(28.0f), AndroidUtilities.dp(50.0f));
                    this.arrowPath.lineTo(AndroidUtilities.dp(21.0f), AndroidUtilities.dp(43.0f));
                    this.arrowPath.lineTo(AndroidUtilities.dp(14.0f), AndroidUtilities.dp(50.0f));
                    this.arrowPath.lineTo(AndroidUtilities.dp(7.0f), AndroidUtilities.dp(43.0f));
                } else {
                    this.arrowPath.moveTo(0.0f, AndroidUtilities.dp(43.0f));
                    this.arrowPath.lineTo(0.0f, AndroidUtilities.dp(24.0f));
                    bounds.set(0.0f, 0.0f, AndroidUtilities.dp(42.0f), AndroidUtilities.dp(24.0f));
                    this.arrowPath.arcTo(bounds, 180.0f, 180.0f, false);
                    this.arrowPath.lineTo(AndroidUtilities.dp(42.0f), AndroidUtilities.dp(43.0f));
                    this.arrowPath.lineTo(AndroidUtilities.dp(35.0f), AndroidUtilities.dp(50.0f));
                    this.arrowPath.lineTo(AndroidUtilities.dp(28.0f), AndroidUtilities.dp(43.0f));
                    this.arrowPath.lineTo(AndroidUtilities.dp(21.0f), AndroidUtilities.dp(50.0f));
                    this.arrowPath.lineTo(AndroidUtilities.dp(14.0f), AndroidUtilities.dp(43.0f));
                    this.arrowPath.lineTo(AndroidUtilities.dp(7.0f), AndroidUtilities.dp(50.0f));
                }
                this.arrowPath.close();
            }
            canvas.drawPath(this.arrowPath, strokePaint);
            if (index == 0) {
                paint.setColor(-90112);
            } else if (index == 1) {
                paint.setColor(-85326);
            } else {
                paint.setColor(-16720161);
            }
            canvas.drawPath(this.arrowPath, paint);
            paint.setColor(-1);
            bounds.set(AndroidUtilities.dp(8.0f), AndroidUtilities.dp(14.0f), AndroidUtilities.dp(20.0f), AndroidUtilities.dp(28.0f));
            canvas.drawOval(bounds, paint);
            bounds.set(AndroidUtilities.dp(24.0f), AndroidUtilities.dp(14.0f), AndroidUtilities.dp(36.0f), AndroidUtilities.dp(28.0f));
            canvas.drawOval(bounds, paint);
            paint.setColor(-16777216);
            bounds.set(AndroidUtilities.dp(14.0f), AndroidUtilities.dp(18.0f), AndroidUtilities.dp(19.0f), AndroidUtilities.dp(24.0f));
            canvas.drawOval(bounds, paint);
            bounds.set(AndroidUtilities.dp(30.0f), AndroidUtilities.dp(18.0f), AndroidUtilities.dp(35.0f), AndroidUtilities.dp(24.0f));
            canvas.drawOval(bounds, paint);
            // Each shape is 62 dp to the right of the previous one, the same step given to
            // totalWidth; save and restore undo these moves.
            canvas.translate(AndroidUtilities.dp(62.0f), 0.0f);
        }
        canvas.restore();
        if (progress >= 1.0f) {
            onFinish.run();
        }
        // Advance the animations by the elapsed time, capped at 17 ms per frame
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastFrameTime;
        lastFrameTime = currentTimeMillis;
        if (elapsed > 17L) {
            elapsed = 17L;
        }
        // A finished bounce restarts from 0 on the next frame, giving a 400 ms loop.
        if (this.bounceProgress >= 1.0f) {
            this.bounceProgress = 0.0f;
        }
        float previousBounce = this.bounceProgress;
        float delta = elapsed;
        if ((this.bounceProgress = delta / 400.0f + previousBounce) > 1.0f) {
            this.bounceProgress = 1.0f;
        }
        // At most 17 ms per frame, the slide takes at least 2000 ms; it then stays at 1, so
        // onFinish runs on every later frame.
        if ((progress = delta / 2000.0f + progress) > 1.0f) {
            progress = 1.0f;
        }
        // The pulse resets to 0 instead of carrying over any extra time.
        if ((pulseProgress = delta / 200.0f + pulseProgress) >= 1.0f) {
            flipped ^= true;
            pulseProgress = 0.0f;
        }
        view.invalidate();
    }
}
