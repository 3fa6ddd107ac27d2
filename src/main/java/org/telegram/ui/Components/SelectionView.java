/*
 * A picker view that builds its own rows.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

public class SelectionView {

    public final ArrayList<ListItem> items = new ArrayList<>();

    public void fast_buildItems(ArrayList<ListItem> list, ItemListSink sink) {
        list.addAll(items);
    }
}
