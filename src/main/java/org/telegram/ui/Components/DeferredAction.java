/*
 * A step posted to run later for an owner. Kind 22 follows the first build that shows the stories
 * row of a message search: the list is brought back to its top, where that row is.
 */
package org.telegram.ui.Components;

public final class DeferredAction implements Runnable {

    public final Object owner;
    public final int kind;

    public DeferredAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 22) {
            MessageSearchState state = (MessageSearchState) owner;
            if (state.listView != null) {
                state.listView.scrollTo(0, 0);
            }
        }
    }
}
