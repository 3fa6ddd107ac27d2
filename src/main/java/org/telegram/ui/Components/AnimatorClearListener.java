/*
 * Animator listener that clears an overlay's animator field when its animation ends, so a null
 * field means no animation of that kind is running.
 */
package org.telegram.ui.Components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorClearListener extends AnimatorListenerAdapter {

    public final int kind;

    public final AnimatedOverlay overlay;

    public AnimatorClearListener(AnimatedOverlay overlay, int kind) {
        this.kind = kind;
        this.overlay = overlay;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                // Kind 0 clears the primary animator and any other kind clears the secondary one;
                // a cancelled animation also reaches onAnimationEnd.
                this.overlay.primaryAnimator = null;
                return;
            default:
                this.overlay.secondaryAnimator = null;
                return;
        }
    }
}
