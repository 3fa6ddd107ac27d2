/*
 * Shows the peer selector's list as soon as its opening fade lifts its alpha above 0.
 */
package org.telegram.ui.Components;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PeerSelectorView selector;
    public final int kind;

    public AlphaUpdateListener(PeerSelectorView selector, int kind) {
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (selector.listContainer.getAlpha() > 0f) {
            selector.listContainer.setVisibility(View.VISIBLE);
        }
    }
}
