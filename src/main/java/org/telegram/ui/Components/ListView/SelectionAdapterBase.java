/*
 * A selection adapter whose rows are a list of items: setItems tells the list that the rows
 * changed from the old items to the new ones.
 */
package org.telegram.ui.Components.ListView;

import org.telegram.ui.Components.RecyclerListView;

import java.util.List;

public abstract class SelectionAdapterBase extends RecyclerListView.SelectionAdapter {

    public void setItems(List<?> oldItems, List<?> newItems) {
        notifyDataSetChanged();
    }
}
