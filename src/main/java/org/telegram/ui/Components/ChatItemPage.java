/*
 * One page of the chat items pager. refresh reloads its content (counted here), and a highlighted
 * page is drawn selected.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

public class ChatItemPage extends FrameLayout {

    public final ChatItemsView owner;
    public final int type;
    public int refreshCount;

    public ChatItemPage(ChatItemsView owner, Context context, int type) {
        super(context);
        this.owner = owner;
        this.type = type;
    }

    public void refresh() {
        refreshCount++;
        invalidate();
    }

    public void setHighlighted(boolean highlighted) {
        setSelected(highlighted);
    }
}
