/*
 * The reveal of a spoiler over one media: once started, a circle grows from the tap point
 * over the media, and the spoiler is drawn only outside it (clipCanvas). revealing stays true
 * from the start on; isRevealed answers once the circle covers everything.
 */
package org.telegram.messenger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

public class SpoilerAnimator {

    public boolean revealing;
    public boolean revealed;
    public ValueAnimator revealAnimation;
    public float progress;
    public float centerX;
    public float centerY;
    public float maxRadius;
    private final Path clipPath = new Path();

    public boolean isRevealed() {
        return revealed;
    }

    public void startReveal(View view, float x, float y, float width, float height) {
        revealing = true;
        centerX = x;
        centerY = y;
        maxRadius = (float) Math.hypot(Math.max(x, width - x), Math.max(y, height - y)) + Math.max(width, height);
        revealAnimation = ValueAnimator.ofFloat(0f, 1f);
        revealAnimation.setDuration(550);
        revealAnimation.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            if (view != null) {
                view.invalidate();
            }
        });
        revealAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progress = 1f;
                revealed = true;
                if (view != null) {
                    view.invalidate();
                }
            }
        });
        revealAnimation.start();
    }

    /** Leaves the part that the reveal has not reached yet. */
    public void clipCanvas(Canvas canvas) {
        if (!revealing || progress <= 0) {
            return;
        }
        clipPath.rewind();
        clipPath.addCircle(centerX, centerY, maxRadius * progress, Path.Direction.CW);
        canvas.clipOutPath(clipPath);
    }
}
