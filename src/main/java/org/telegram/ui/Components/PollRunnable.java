/*
 * A Runnable that does one of several small jobs on a target, picked by kind: 18 re-checks an
 * embedded widget's layout (EmbedLayout.onLayoutChanged) while it loads or settles.
 */
package org.telegram.ui.Components;

public final class PollRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public PollRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18:
                ((EmbedLayout) target).onLayoutChanged();
                return;
            default:
        }
    }
}
