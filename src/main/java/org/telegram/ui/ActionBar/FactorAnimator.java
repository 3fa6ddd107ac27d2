/*
 * Animates a factor between 0 and 1 and reports each step to a listener under the animator's id.
 * BoolAnimator drives it from a boolean: true runs toward 1, false toward 0, or jumps there when
 * not animated.
 */
package org.telegram.ui.ActionBar;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class FactorAnimator {

    /**
     * Jumps pass progress 1 and a null animator to both calls. Animated runs pass the running
     * Animation, and progress is the animator's fraction.
     */
    public interface Listener {
        void onFactorChanged(int id, float factor, float progress, Animation animator);

        void onFactorChangeFinished(int id, float factor, Animation animator);
    }

    /** A running change from one factor to another. */
    public static class Animation {
        public final ValueAnimator animator;

        public Animation(ValueAnimator animator) {
            this.animator = animator;
        }
    }

    public static class BoolAnimator {
        public final int id;
        public final Listener listener;
        public final Interpolator interpolator;
        public final long duration;
        public boolean value;
        /**
         * This holds the last reported value, so a new run starts from wherever the previous one
         * stopped.
         */
        public float factor;
        private Animation running;

        public BoolAnimator(int id, Listener listener, Interpolator interpolator, long duration, boolean initial) {
            this.id = id;
            this.listener = listener;
            this.interpolator = interpolator;
            this.duration = duration;
            this.value = initial;
            this.factor = initial ? 1f : 0f;
        }

        public void setValue(boolean newValue, boolean animated) {
            // running is cleared before cancel() because cancelling fires onAnimationEnd; with the
            // field cleared, that callback skips onFactorChangeFinished for the abandoned run.
            if (running != null) {
                ValueAnimator previous = running.animator;
                running = null;
                previous.cancel();
            }
            value = newValue;
            float target = newValue ? 1f : 0f;
            // A jump notifies even when the value did not change: it reports the change with
            // progress 1, then the finish with no animation.
            if (!animated) {
                factor = target;
                listener.onFactorChanged(id, factor, 1f, null);
                listener.onFactorChangeFinished(id, factor, null);
                return;
            }
            // The run starts at the current factor, so reversing at 0.4 runs from 0.4 to 0 over
            // the full duration rather than from 1 to 0.
            ValueAnimator animator = ValueAnimator.ofFloat(factor, target);
            Animation animation = new Animation(animator);
            running = animation;
            animator.setDuration(duration);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(a -> {
                factor = (float) a.getAnimatedValue();
                listener.onFactorChanged(id, factor, a.getAnimatedFraction(), animation);
            });
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator a) {
                    // Only the run still held in running reports its finish; a superseded run was
                    // already detached.
                    if (running == animation) {
                        running = null;
                        listener.onFactorChangeFinished(id, factor, animation);
                    }
                }
            });
            animator.start();
        }
    }
}
