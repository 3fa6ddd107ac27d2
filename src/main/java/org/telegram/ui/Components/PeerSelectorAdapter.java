/*
 * Rows of the peer selector: the dialogs (type 0) or the filtered member ids (type 1), each an
 * avatar cell 0.8 of the selector's size wide.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Cells.DialogAvatarCell;

/**
 * Turns the peer selector's data into rows. Type 1 shows filteredMembers and any other type shows
 * dialogs; the count and the id both switch on that same test, so they always agree. Each row is a
 * DialogAvatarCell sized from the selector's width and bound to the dialog id at its position.
 */
public class PeerSelectorAdapter extends RecyclerListView.SelectionAdapter {
    public final PeerSelectorView view;
    public final Context context;

    public PeerSelectorAdapter(PeerSelectorView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** The dialog id shown at the position. */
    public long getItemId(int position) {
        // For type 1 the list element itself is the id; otherwise it is the id field of the dialog
        // at that position.
        return view.type == 1 ? view.filteredMembers.get(position) : view.dialogs.get(position).id;
    }

    @Override
    public int getItemCount() {
        return view.type == 1 ? view.filteredMembers.size() : view.dialogs.size();
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        // Every row can be tapped.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DialogAvatarCell cell = new DialogAvatarCell(context, view.resourcesProvider);
        // The width value is in dp, so width 60 gives cells 48dp wide and 60dp tall, converted to
        // pixels by AndroidUtilities.dp.
        cell.setLayoutParams(new RecyclerView.LayoutParams(AndroidUtilities.dp(view.width * 0.8f), AndroidUtilities.dp(view.width)));
        return new RecyclerListView.Holder(cell);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DialogAvatarCell) holder.itemView).setDialog(getItemId(position), true);
    }
}
