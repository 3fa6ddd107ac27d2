/*
 * While the peer selector's list fades (kind 17): it is shown as soon as it has any alpha.
 */
package org.telegram.ui.Components;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final PeerSelectorView view;
    public final int kind;

    public AlphaUpdateListener(PeerSelectorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (view.listContainer.getAlpha() > 0f) {
            view.listContainer.setVisibility(View.VISIBLE);
        }
    }
}
