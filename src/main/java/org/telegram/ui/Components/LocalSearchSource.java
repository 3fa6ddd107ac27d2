/*
 * A search source that adds its local results as rows.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

public class LocalSearchSource {

    public final ArrayList<Object> results = new ArrayList<>();

    public static void addItems(LocalSearchSource source, ArrayList<ListItem> list) {
        for (Object result : source.results) {
            list.add(ListItem.ofObject(result));
        }
    }
}
