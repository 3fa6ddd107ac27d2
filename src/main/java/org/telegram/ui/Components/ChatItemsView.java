/*
 * A pager over the chat's items: it shows the page at the current position, made by its adapter
 * for the item's type and reused while the type stays the same.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ChatItemsView extends FrameLayout {

    public static class State {
        public final ArrayList<ChatItem> items = new ArrayList<>();
    }

    public final State state = new State();
    public final ViewPagerAdapter adapter;
    private final SparseArray<View> pages = new SparseArray<>();
    public int currentPosition = -1;

    public ChatItemsView(Context context) {
        super(context);
        adapter = new ChatItemsAdapter(this, context);
    }

    public void setPosition(int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        int type = adapter.getItemViewType(position);
        View page = pages.get(type);
        if (page == null) {
            page = adapter.createView(type);
            pages.put(type, page);
        }
        adapter.bindView(position, type, page);
        removeAllViews();
        addView(page);
        currentPosition = position;
    }
}
