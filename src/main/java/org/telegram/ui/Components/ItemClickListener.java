/*
 * A tap on a peer selector row: its dialog id goes to the delegate.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class ItemClickListener implements RecyclerListView.OnItemClickListener {
    public final PeerSelectorView selector;
    public final int kind;

    public ItemClickListener(PeerSelectorView selector, int kind) {
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (selector.delegate != null) {
            selector.delegate.onPeerClick(selector.adapter.getItemId(position));
        }
    }
}
