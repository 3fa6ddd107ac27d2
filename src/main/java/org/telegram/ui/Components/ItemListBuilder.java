/*
 * Builds the rows of a list into the list and marks its sections on the sink.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

public interface ItemListBuilder {

    void build(ArrayList<ListItem> list, ItemListSink sink);
}
