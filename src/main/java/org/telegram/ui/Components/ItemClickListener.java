/*
 * A tap on a peer of the peer selector (kind 5): the owner hears which peer.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class ItemClickListener implements RecyclerListView.OnItemClickListener {

    public final PeerSelectorView view;
    public final int kind;

    public ItemClickListener(PeerSelectorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (view.delegate != null) {
            view.delegate.onPeerClick(view.adapter.getDialogId(position));
        }
    }
}
