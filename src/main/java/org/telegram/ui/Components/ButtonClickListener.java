/*
 * A tap on the peer selector's button opens or closes its list, animated.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final PeerSelectorView selector;
    public final int kind;

    public ButtonClickListener(PeerSelectorView selector, int kind) {
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        selector.setExpanded(!selector.expanded, true);
    }
}
