/*
 * A tap on the peer selector's button (kind 12): the list opens or closes.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final PeerSelectorView view;
    public final int kind;

    public ButtonClickListener(PeerSelectorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        view.setExpanded(!view.expanded, true);
    }
}
