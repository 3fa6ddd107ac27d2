/*
 * A float that moves to a new value over a short time, redrawing its parent view meanwhile; set
 * with force jumps at once.
 */
package org.telegram.ui.Components;

import android.os.SystemClock;
import android.view.View;

public class AnimatedFloat {
    private final View parent;
    private final long duration;
    private float from;
    private float value;
    private float target;
    private long start;

    public AnimatedFloat(View parent) {
        this.parent = parent;
        this.duration = 200;
    }

    public float set(float target, boolean force) {
        if (force) {
            value = from = this.target = target;
            start = 0;
        } else if (target != this.target) {
            from = get();
            this.target = target;
            start = SystemClock.elapsedRealtime();
        }
        if (parent != null) {
            parent.invalidate();
        }
        return get();
    }

    public float get() {
        if (start != 0) {
            float t = Math.min(1f, (SystemClock.elapsedRealtime() - start) / (float) duration);
            value = from + (target - from) * t;
            if (t >= 1f) {
                start = 0;
            } else if (parent != null) {
                parent.invalidate();
            }
        }
        return value;
    }
}
