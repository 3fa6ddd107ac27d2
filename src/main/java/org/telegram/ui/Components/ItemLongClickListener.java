/*
 * A long press on a peer selector row: its dialog id goes to the delegate, which may take it.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class ItemLongClickListener implements RecyclerListView.OnItemLongClickListener {
    public final PeerSelectorView selector;
    public final int kind;

    public ItemLongClickListener(PeerSelectorView selector, int kind) {
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public boolean onItemClick(View view, int position) {
        return selector.delegate != null && selector.delegate.onPeerLongClick(view, selector.adapter.getItemId(position));
    }
}
