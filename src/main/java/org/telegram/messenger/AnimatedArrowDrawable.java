/*
 * Paints the ic_ab_other icon and, while visible is true, overlays a small downward arrow left of
 * and below the icon's center. The arrow grows in over a 420 ms animation, and a brighter band
 * sweeps down it on a 450 ms loop. The arrow path is built once, around the origin, in the
 * constructor. draw translates to the center of the bounds plus a fixed offset, scales by the
 * animated progress, paints the arrow in 40% white, then repaints clipped slices of it in full
 * white. After that it calls invalidateSelf, so frames keep coming for as long as the progress
 * stays above zero.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AnimatedFloat;
import org.telegram.ui.Components.AnimationCurves;

public final class AnimatedArrowDrawable extends Drawable {

    public final Paint paint;
    public final Path arrowPath;
    public final long startTime;
    public final AnimatedFloat progressAnimator;
    private final Drawable icon;

    /**
     * draw reads this on every frame and passes it to progressAnimator, so changing it animates
     * the arrow in or out rather than switching it instantly.
     */
    public boolean visible;

    public AnimatedArrowDrawable(android.content.Context context) {
        super();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        this.arrowPath = new Path();
        this.visible = false;
        {
            AnimatorCallback animatorCallback = new AnimatorCallback(this, 4);
            this.progressAnimator = new AnimatedFloat(animatorCallback, 0L, 420L, AnimationCurves.SMOOTH_OUT);
            this.startTime = System.currentTimeMillis();
            // mutate gives this drawable its own copy of the icon's state, so the setAlpha and
            // setColorFilter calls below do not change other users of the same resource.
            this.icon = context.getResources().getDrawable(R.drawable.ic_ab_other).mutate();
            this.paint.setPathEffect(new CornerPathEffect(AndroidUtilities.dp(1.0F)));

            // Outline of a downward arrow. The shaft is 2.66 dp wide and runs from y -3.5 dp to
            // 0.16 dp. The head spans x -3.5 dp to 3.5 dp, with its tip at (0, 3.5 dp). The shape
            // therefore fills a 7 dp square centered on the origin, and the clip bands below rely
            // on that square.
            this.arrowPath.rewind();
            this.arrowPath.moveTo(-(AndroidUtilities.dpf(1.33F)), AndroidUtilities.dpf(0.16F));
            this.arrowPath.lineTo(-(AndroidUtilities.dpf(1.33F)), -(AndroidUtilities.dpf(3.5F)));
            this.arrowPath.lineTo(AndroidUtilities.dpf(1.33F), -(AndroidUtilities.dpf(3.5F)));
            this.arrowPath.lineTo(AndroidUtilities.dpf(1.33F), AndroidUtilities.dpf(0.16F));
            this.arrowPath.lineTo(AndroidUtilities.dpf(3.5F), AndroidUtilities.dpf(0.16F));
            this.arrowPath.lineTo(0.0F, AndroidUtilities.dpf(3.5F));
            this.arrowPath.lineTo(-(AndroidUtilities.dpf(3.5F)), AndroidUtilities.dpf(0.16F));
            this.arrowPath.close();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        this.icon.setBounds(this.getBounds());
        this.icon.draw(canvas);
        boolean visible = this.visible;
        AnimatedFloat progressAnimator = this.progressAnimator;
        // Returns the current animated value as it moves toward 1 when visible and toward 0
        // otherwise. At 0 only the icon is painted and no further frame is requested.
        float progress = progressAnimator.set(visible);
        if (progress <= 0.0F) return;
        canvas.save();
        float cx = this.getBounds().centerX();
        float cy = this.getBounds().centerY();
        canvas.translate(cx, cy);
        float dill = -(AndroidUtilities.dpf(8.166F));
        float dillY = AndroidUtilities.dpf(5.0F);
        canvas.translate(dill, dillY);
        // The scale runs from 0.5 at progress 0 to 1.0 at full progress; for example, progress 0.5
        // gives 0.75.
        float scale = progress * 0.5F + 0.5F;
        canvas.scale(scale, scale);
        // Alpha 0.4 applied to -1, which is opaque white as an ARGB int, gives the dim base color.
        int color = Theme.applyAlpha(0.4F, -1);
        this.paint.setColor(color);
        Path path = this.arrowPath;
        canvas.drawPath(path, this.paint);
        // a highlighted band moves down the arrow in a 450 ms loop
        float elapsed = (System.currentTimeMillis() - this.startTime) % 450L;
        // t is the loop phase in [0,1), and the band covers half the arrow height, from lerp at t
        // to lerp at t+0.5. For example, 90 ms elapsed gives t 0.2, so the band runs from -2.1 dp
        // to 1.4 dp.
        float t = elapsed / 450.0F;
        float p2 = 0.5F + t;
        canvas.save();
        // The horizontal clip of ±5 dp is wider than the 7 dp arrow, so only the vertical limits
        // cut the shape.
        float clipLeft = (float) (-AndroidUtilities.dp(5.0F));
        float clipTop = AndroidUtilities.lerp(-AndroidUtilities.dpf(3.5F), AndroidUtilities.dpf(3.5F), t);
        float clipRight = AndroidUtilities.dp(5.0F);
        float clipBottom = AndroidUtilities.lerp(-AndroidUtilities.dpf(3.5F), AndroidUtilities.dpf(3.5F), p2);
        canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);
        int color2 = Theme.applyAlpha(1.0F, -1);
        this.paint.setColor(color2);
        canvas.drawPath(path, this.paint);
        canvas.restore();
        // Once t passes 0.5, the part of the band that runs past the tip is drawn again from the
        // top. For example, t 0.8 gives p2 1.3, which adds a top slice from -3.5 dp to -1.4 dp.
        if (p2 > 1.0F) {
            // the band wraps around to the top of the arrow
            canvas.save();
            float clipLeft2 = (float) (-AndroidUtilities.dp(5.0F));
            float zeroProg = 0.0F;
            float clipTop2 = AndroidUtilities.lerp(-AndroidUtilities.dpf(3.5F), AndroidUtilities.dpf(3.5F), zeroProg);
            float clipRight2 = AndroidUtilities.dp(5.0F);
            float p1 = p2 - 1.0F;
            float clipBottom2 = AndroidUtilities.lerp(-AndroidUtilities.dpf(3.5F), AndroidUtilities.dpf(3.5F), p1);
            canvas.clipRect(clipLeft2, clipTop2, clipRight2, clipBottom2);
            int color3 = Theme.applyAlpha(1.0F, -1);
            this.paint.setColor(color3);
            canvas.drawPath(path, this.paint);
            canvas.restore();
        }
        canvas.restore();
        // The next frame is always requested from here. The loop stops only through the early
        // return, once progress reaches zero.
        this.invalidateSelf();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.icon.getIntrinsicHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.icon.getIntrinsicWidth();
    }

    @Override
    public final void setAlpha(int alpha) {
        this.icon.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // The filter goes to both the arrow paint and the icon so they are tinted together,
        // whereas setAlpha changes only the icon.
        this.paint.setColorFilter(colorFilter);
        this.icon.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        // -2 is PixelFormat.TRANSLUCENT.
        return -2;
    }
}
