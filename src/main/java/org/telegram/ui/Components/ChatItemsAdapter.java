/*
 * Pager adapter whose pages are driven by the owner's item list: the count and each page's view
 * type are read from owner.state.items on every call. Pages are built per view type and, when
 * bound, are only refreshed and unhighlighted.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

public final class ChatItemsAdapter extends ViewPagerAdapter {

    public final ChatItemsView owner;
    public final Context context;

    public ChatItemsAdapter(ChatItemsView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void bindView(int position, int type, View view) {
        // Every view here comes from createView, so the cast holds; position and type are not
        // used, and the page reloads its own content.
        ChatItemPage page = (ChatItemPage) view;
        page.refresh();
        page.setHighlighted(false);
    }

    @Override
    public final View createView(int type) {
        return new ChatItemPage(this.owner, this.context, type);
    }

    @Override
    public final int getItemCount() {
        return this.owner.state.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type is the item's own type field, so pages are only reused between items of
        // the same type.
        return ((ChatItem) this.owner.state.items.get(position)).type;
    }
}
