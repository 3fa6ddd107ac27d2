/*
 * One row of an items adapter: the adapter and the row's view type.
 */
package org.telegram.ui.Adapters;

public class AdapterItem {

    public final ItemsAdapter adapter;
    public final int viewType;

    public AdapterItem(ItemsAdapter adapter, int viewType) {
        this.adapter = adapter;
        this.viewType = viewType;
    }
}
