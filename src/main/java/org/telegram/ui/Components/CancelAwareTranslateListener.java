/*
 * Animator listener that applies a final horizontal translation to a view through its layout, but
 * only if the animation ran to its end.
 */
package org.telegram.ui.Components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CancelAwareTranslateListener extends AnimatorListenerAdapter {

    /**
     * Only ever set to true, so an instance is single-use: once cancelled, it never applies the
     * translation.
     */
    public boolean cancelled;

    public final TranslatingLayout layout;

    public final View target;

    public final float translationX;

    public CancelAwareTranslateListener(TranslatingLayout layout, View target, float translationX) {
        this.layout = layout;
        this.target = target;
        this.translationX = translationX;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // On Android a cancelled animator also calls onAnimationEnd afterwards, so this flag is
        // what stops a cancelled run from jumping to the final position.
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.cancelled) {
            return;
        }
        this.layout.setTranslationX(this.target, this.translationX);
    }
}
