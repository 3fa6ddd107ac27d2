/*
 * A view drawn over another with two animations of its own. primaryAnimator and secondaryAnimator
 * hold the running ones; AnimatorClearListener clears each when it ends, so null means idle.
 */
package org.telegram.ui.Components;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

public class AnimatedOverlay extends View {
    public Animator primaryAnimator;
    public Animator secondaryAnimator;

    public AnimatedOverlay(Context context) {
        super(context);
    }
}
