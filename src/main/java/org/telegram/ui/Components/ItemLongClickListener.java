/*
 * A long press on a peer of the peer selector (kind 29): the owner may act on it.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class ItemLongClickListener implements RecyclerListView.OnItemLongClickListener {

    public final PeerSelectorView view;
    public final int kind;

    public ItemLongClickListener(PeerSelectorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onItemClick(View itemView, int position) {
        return view.delegate != null && view.delegate.onPeerLongClick(view.adapter.getDialogId(position));
    }
}
