/*
 * A long press on the peer selector's button (kind 0): the list is reloaded and opened.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class ButtonLongClickListener implements View.OnLongClickListener {

    public final PeerSelectorView view;
    public final int kind;

    public ButtonLongClickListener(PeerSelectorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        view.updateFilteredMembers();
        view.setExpanded(true, true);
        return true;
    }
}
