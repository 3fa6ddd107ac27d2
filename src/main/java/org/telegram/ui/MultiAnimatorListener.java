/*
 * Animator listener of several owners: kind 19 frees the size cell's animator slot when its
 * animation ends.
 */
package org.telegram.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class MultiAnimatorListener extends AnimatorListenerAdapter {
    public final Object owner;
    public final int kind;

    public MultiAnimatorListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 19 && ((AutoDownloadSizeCell) owner).animators[0] == animation) {
            ((AutoDownloadSizeCell) owner).animators[0] = null;
        }
    }
}
