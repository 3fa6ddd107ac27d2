/*
 * Redraws a view on every frame of an animation.
 */
package anim;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Makes the given view redraw on every frame of an animation by invalidating it; the animated
 * value itself is not read here, so the view's drawing must pick up the change.
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;
    private final int kind;

    public AlphaUpdateListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
