/*
 * The end of a fade-out: kind 1 hides the overlay of the screen under a closing migration prompt,
 * kind 2 hides the caption's character counter.
 */
package org.telegram.ui.Components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.telegram.messenger.MigrateOldFolderDialog;

public final class AnimatorEndListener extends AnimatorListenerAdapter {

    public final Object target;
    public final int kind;

    public AnimatorEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1) {
            ((OverlayHostFragment) ((MigrateOldFolderDialog) target).parentFragment).overlayView.setVisibility(View.GONE);
        } else {
            ((CaptionWatcher) target).host.captionLimitView.setVisibility(View.GONE);
        }
    }
}
