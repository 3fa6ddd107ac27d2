/*
 * A float that moves toward its target over a fixed duration after a start delay, shaped by an
 * interpolator. set() answers the value for this frame and, while the value is still moving,
 * runs the invalidate callback so the owner draws the next frame.
 */
package org.telegram.ui.Components;

import android.animation.TimeInterpolator;
import android.os.SystemClock;

public class AnimatedFloat {

    private final Runnable invalidate;
    private final long delay;
    private final long duration;
    private final TimeInterpolator interpolator;
    private float value;
    private float startValue;
    private float target;
    private long startTime;
    private boolean firstSet = true;

    public AnimatedFloat(Runnable invalidate, long delay, long duration, TimeInterpolator interpolator) {
        this.invalidate = invalidate;
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public float set(boolean target) {
        return set(target ? 1f : 0f);
    }

    public float set(float newTarget) {
        long now = SystemClock.elapsedRealtime();
        if (firstSet) {
            firstSet = false;
            value = startValue = target = 0f;
        }
        if (newTarget != target) {
            target = newTarget;
            startValue = value;
            startTime = now;
        }
        if (value != target) {
            float t = duration <= 0 ? 1f : Math.max(0f, Math.min(1f, (now - startTime - delay) / (float) duration));
            value = t >= 1f ? target : startValue + (target - startValue) * interpolator.getInterpolation(t);
            if (invalidate != null) {
                invalidate.run();
            }
        }
        return value;
    }

    public float get() {
        return value;
    }

    /** Redraws the view while moving, over 200 ms. */
    public AnimatedFloat(android.view.View parent) {
        this(parent::invalidate, 0, 200, new android.view.animation.DecelerateInterpolator());
    }

    /** With force the value jumps to the target at once. */
    public float set(float newTarget, boolean force) {
        if (force) {
            firstSet = false;
            value = startValue = target = newTarget;
            if (invalidate != null) {
                invalidate.run();
            }
            return value;
        }
        return set(newTarget);
    }
}
