/*
 * A Runnable that works in one of two modes, chosen by which constructor is used. Mode 0 only
 * posts a new mode 1 task to the view's queue, and does nothing when the view is null. Mode 1
 * marks the page's message as revealed and clears the spoilers of every MessageTextLayout cell, or
 * only the owner's when there is no page context, then invalidates the view.
 */
package org.telegram.messenger;

import android.view.View;

import org.telegram.ui.Cells.BaseCell;

/**
 * Reveals the spoilers of a message and its text blocks, then redraws the view.
 */
public final class SpoilerRevealTask implements Runnable {

    public final MessageTextLayout owner;
    public final PageContext messageLayout;
    public final int mode;
    public final View view;

    /**
     * Posts the reveal to the view's message queue
     */
    public SpoilerRevealTask(MessageTextLayout owner, View view, PageContext messageLayout) {
        this.mode = 0;

        this.owner = owner;
        this.view = view;
        this.messageLayout = messageLayout;
    }

    /**
     * Reveals the spoilers and invalidates the view
     */
    public SpoilerRevealTask(MessageTextLayout owner, PageContext messageLayout, View view) {
        this.mode = 1;

        this.owner = owner;
        this.messageLayout = messageLayout;
        this.view = view;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                if (view != null) view.post(new SpoilerRevealTask(owner, messageLayout, view));
            }
            case 1 -> {
                if (messageLayout != null) {
                    if (messageLayout.message != null) {
                        messageLayout.message.isSpoilersRevealed = true;
                    }

                    // Every text cell of the page loses its spoiler list, not only the owner.
                    for (BaseCell cell : messageLayout.cells) {
                        if (cell instanceof MessageTextLayout mnl) {
                            mnl.spoilerEffects.clear();
                        }
                    }
                } else {
                    owner.spoilerEffects.clear();
                }

                // Mode 1 calls this unconditionally, so it needs a non-null view.
                view.invalidate();
            }
        }

    }
}
