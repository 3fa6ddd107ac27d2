/*
 * Holds a chat list: its RecyclerView and its settings (the layout's direction). ChatScrollRunnable
 * refreshes it or scrolls it to the end that the direction makes the newest.
 */
package org.telegram.ui.Components;

import androidx.recyclerview.widget.RecyclerView;

public class ChatListController {
    public final RecyclerView listView;
    public final Settings settings = new Settings();

    public ChatListController(RecyclerView listView) {
        this.listView = listView;
    }

    /** Rebinds the rows. */
    public void refresh(boolean animated, boolean force) {
        RecyclerView.Adapter<?> adapter = listView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static class Settings {
        public final Layout layout = new Layout();
    }

    public static class Layout {
        /** True when the newest rows are at the top. */
        public boolean reversed;
    }
}
