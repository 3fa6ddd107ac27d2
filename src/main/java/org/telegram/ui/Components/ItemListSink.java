/*
 * Receives the section marks of a list that a builder fills: beginSection remembers where a
 * section starts in the list, endSection closes it as a range of rows with the current
 * sectionType.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

public class ItemListSink {

    /** The list the builder fills; the section ranges are positions in it. */
    public final ArrayList<ListItem> list;
    /** The type the next closed section gets. */
    public int sectionType;
    /** Closed sections, each {start, end (exclusive), type}. */
    public final ArrayList<int[]> sections = new ArrayList<>();
    private int start = -1;

    public ItemListSink(ArrayList<ListItem> list) {
        this.list = list;
    }

    public void beginSection() {
        start = list.size();
    }

    public void endSection() {
        sections.add(new int[]{start, list.size(), sectionType});
        start = -1;
    }

    /** Set by the list's owner: rebuilds the list when update is called. */
    public Runnable updater;

    public void update(boolean animated) {
        if (updater != null) {
            updater.run();
        }
    }
}
