/*
 * The cover of a spoiler run in text: a block over each line part of a FormattedSpan with the
 * spoiler flag, in the text colour. A tap starts a ripple from the touch point that opens the
 * cover; when it has spread, the ripple's end callback runs once (the reveal).
 */
package org.telegram.ui.Components.spoilers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spanned;
import android.view.View;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicReference;

import org.telegram.messenger.FormattedSpan;

/**
 * Each instance covers one rectangle of laid-out text. addSpoilers fills a list of them from a
 * Layout, startRipple opens one from a tap point, and renderWithRipple paints the whole list on
 * each draw. The animator's update listener writes rippleProgress, and the draw pass reads it to
 * size the cut-out circle, so a ripple shows only while the host keeps calling renderWithRipple.
 * Pooled instances are reused by addSpoilers, which resets their ripple state.
 */
public class SpoilerEffect {

    /**
     * Holds layout coordinates of one line part of a spoiler run, set by addSpoilers and drawn as
     * the cover.
     */
    private final Rect bounds = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path ripplePath = new Path();
    /**
     * Cleared just before it runs, so a callback that was set fires at most once.
     */
    private Runnable onRippleEnd;
    private float rippleX;
    private float rippleY;
    private float rippleRadius;
    private float rippleProgress;
    /**
     * Non-null from startRipple until addSpoilers reuses the effect; it stays set after the
     * animation ends, so isRippling still returns true then.
     */
    private ValueAnimator rippleAnimator;

    public Rect getBounds() {
        return bounds;
    }

    public void setOnRippleEndCallback(Runnable callback) {
        onRippleEnd = callback;
    }

    public boolean isRippling() {
        return rippleAnimator != null;
    }

    public void startRipple(float x, float y, float radius) {
        rippleX = x;
        rippleY = y;
        rippleRadius = radius;
        rippleAnimator = ValueAnimator.ofFloat(0f, 1f);
        rippleAnimator.setDuration(400);
        rippleAnimator.addUpdateListener(a -> rippleProgress = (float) a.getAnimatedValue());
        rippleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets full progress even when the animation was cancelled early, so the circle
                // covers the whole radius afterwards.
                rippleProgress = 1f;
                Runnable callback = onRippleEnd;
                onRippleEnd = null;
                if (callback != null) {
                    callback.run();
                }
            }
        });
        rippleAnimator.start();
    }

    /** One effect for each line part of each spoiler run of the layout, reusing pooled ones. */
    public static void addSpoilers(View view, Layout layout, Stack<SpoilerEffect> pool, List<SpoilerEffect> out) {
        if (!(layout.getText() instanceof Spanned)) {
            return;
        }
        Spanned text = (Spanned) layout.getText();
        for (FormattedSpan span : text.getSpans(0, text.length(), FormattedSpan.class)) {
            if ((span.flags & FormattedSpan.FLAG_SPOILER) == 0) {
                continue;
            }
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            for (int line = layout.getLineForOffset(start); line <= layout.getLineForOffset(end); line++) {
                int from = Math.max(start, layout.getLineStart(line));
                int to = Math.min(end, layout.getLineEnd(line));
                // Skips empty parts, such as the last line when the span ends exactly at that
                // line's start.
                if (to <= from) {
                    continue;
                }
                SpoilerEffect effect = pool != null && !pool.isEmpty() ? pool.pop() : new SpoilerEffect();
                // A pooled effect may still be animating; its listeners are removed before cancel,
                // so cancel's end event cannot reach the old end listener.
                if (effect.rippleAnimator != null) {
                    effect.rippleAnimator.removeAllListeners();
                    effect.rippleAnimator.removeAllUpdateListeners();
                    effect.rippleAnimator.cancel();
                    effect.rippleAnimator = null;
                }
                effect.rippleProgress = 0f;
                int left = (int) Math.floor(layout.getPrimaryHorizontal(from));
                // A part that reaches the line end takes the line's right edge rather than the
                // offset's horizontal position.
                int right = (int) Math.ceil(to >= layout.getLineEnd(line) ? layout.getLineRight(line) : layout.getPrimaryHorizontal(to));
                // The min and max keep the rectangle ordered when right-to-left text puts left
                // past right.
                effect.bounds.set(Math.min(left, right), layout.getLineTop(line), Math.max(left, right), layout.getLineBottom(line));
                out.add(effect);
            }
        }
    }

    /** Draws the covers in the text colour, open where a ripple has spread; redraws while one runs. */
    public static void renderWithRipple(View view, boolean invalidateAlways, int color, int offset, AtomicReference<Layout> layoutRef,
                                        int offsetY, Layout layout, List<SpoilerEffect> spoilers, Canvas canvas, boolean useAlpha) {
        boolean running = false;
        for (SpoilerEffect effect : spoilers) {
            effect.paint.setColor(color);
            // Saving and restoring keeps each effect's clip-out from cutting into the covers drawn
            // after it.
            canvas.save();
            if (effect.rippleAnimator != null) {
                effect.ripplePath.rewind();
                // The hole grows with progress: radius 100 at progress 0.25 cuts a circle of
                // radius 25 out of the cover.
                effect.ripplePath.addCircle(effect.rippleX, effect.rippleY, effect.rippleRadius * effect.rippleProgress, Path.Direction.CW);
                canvas.clipOutPath(effect.ripplePath);
                // Only an unfinished ripple asks for another frame, unless invalidateAlways is
                // set.
                running |= effect.rippleProgress < 1f;
            }
            canvas.drawRect(effect.bounds, effect.paint);
            canvas.restore();
        }
        if ((running || invalidateAlways) && view != null) {
            view.invalidate();
        }
    }
}
