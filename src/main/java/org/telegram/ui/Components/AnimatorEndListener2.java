/*
 * Ends the peer selector's animations: 0 the fade of the whole container, 1 the list's opening
 * or closing. The faded view is GONE at alpha 0 and VISIBLE otherwise; 1 then tells the delegate.
 */
package org.telegram.ui.Components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorEndListener2 extends AnimatorListenerAdapter {
    public final PeerSelectorView selector;
    public final int kind;

    public AnimatorEndListener2(PeerSelectorView selector, int kind) {
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = kind == 0 ? selector.container : selector.listContainer;
        view.setVisibility(view.getAlpha() == 0f ? View.GONE : View.VISIBLE);
        if (kind == 1 && selector.delegate != null) {
            selector.delegate.onExpandEnd();
        }
    }
}
