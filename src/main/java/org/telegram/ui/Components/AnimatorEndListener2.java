/*
 * The end of a peer selector animation: kind 0 hides the faded-out container, kind 1 hides the
 * closed list and tells the owner the list has finished opening or closing.
 */
package org.telegram.ui.Components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorEndListener2 extends AnimatorListenerAdapter {

    public final PeerSelectorView view;
    public final int kind;

    public AnimatorEndListener2(PeerSelectorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View target = kind == 0 ? view.container : view.listContainer;
        target.setVisibility(target.getAlpha() == 0f ? View.GONE : View.VISIBLE);
        if (kind == 1 && view.delegate != null) {
            view.delegate.onExpandEnd();
        }
    }
}
