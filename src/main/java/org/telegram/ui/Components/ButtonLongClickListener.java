/*
 * A long press on the peer selector's button goes to the delegate.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class ButtonLongClickListener implements View.OnLongClickListener {
    public final PeerSelectorView selector;
    public final int kind;

    public ButtonLongClickListener(PeerSelectorView selector, int kind) {
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        if (selector.delegate == null) return false;
        selector.delegate.onButtonLongClick();
        return true;
    }
}
