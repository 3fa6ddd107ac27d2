/*
 * Runnable bound to a ChatListController and a mode: mode 0 calls refresh(true, false), and any
 * other mode smooth-scrolls the controller's list view to one edge over 250 ms using the SCROLL
 * interpolator preset.
 */
package org.telegram.ui.Components;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatScrollRunnable implements Runnable {
    public final int mode;
    public final ChatListController owner;

    public ChatScrollRunnable(ChatListController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                owner.refresh(true, false);
                return;
            default:
                RecyclerView recyclerView = owner.listView;
                // a reversed list scrolls back to its start, otherwise to its end
                if (owner.settings.layout.reversed) {
                    // Scrolling by the negated current offset lands at offset 0, e.g. offset 400
                    // gives a scroll of -400.
                    recyclerView.smoothScrollBy(0, -recyclerView.computeVerticalScrollOffset(), 250, Interpolators.Presets.SCROLL);
                    return;
                } else {
                    // Remaining distance to the end is range minus (offset plus extent), e.g.
                    // range 2000, offset 1200, extent 600 gives a scroll of 200.
                    recyclerView.smoothScrollBy(0, recyclerView.computeVerticalScrollRange() - (recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent()), 250, Interpolators.Presets.SCROLL);
                    return;
                }
        }
    }
}
