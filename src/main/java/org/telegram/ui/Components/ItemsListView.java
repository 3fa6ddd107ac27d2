/*
 * A list view whose rows are found by an id: updateItem rebinds one row.
 */
package org.telegram.ui.Components;

import android.content.Context;

public class ItemsListView extends RecyclerListView {

    public ItemsListView(Context context) {
        super(context);
    }

    /** Rebinds the row at position; when the adapter has stable ids and that row is another item, rebinds all. */
    public void updateItem(int id, int position) {
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        if (position < adapter.getItemCount() && (!adapter.hasStableIds() || adapter.getItemId(position) == id)) {
            adapter.notifyItemChanged(position);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
