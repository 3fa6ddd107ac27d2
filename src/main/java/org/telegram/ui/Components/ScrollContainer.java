/*
 * A screen part whose list scrolls inside a parent; SizeChangeListener turns the nested scrolling
 * off once the panel below it opens, and nestedScrollDisabled records that.
 */
package org.telegram.ui.Components;

public class ScrollContainer {
    public final RecyclerListView listView;
    public boolean nestedScrollDisabled;

    public ScrollContainer(RecyclerListView listView) {
        this.listView = listView;
    }
}
