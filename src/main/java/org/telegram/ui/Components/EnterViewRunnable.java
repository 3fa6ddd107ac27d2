/*
 * Runnable that carries a ChatActivityEnterView.EnterViewCallback instance and a mode, and when run hands that
 * instance to one of two static handlers on the same class.
 */
package org.telegram.ui.Components;

public final class EnterViewRunnable implements Runnable {
    public final int mode;
    public final ChatActivityEnterView.EnterViewCallback owner;

    public EnterViewRunnable(ChatActivityEnterView.EnterViewCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only mode 0 selects handleDeferred; every other value falls through to
        // handleDeferredAlternate.
        switch (mode) {
            case 0:
                ChatActivityEnterView.EnterViewCallback.handleDeferred(owner);
                return;
            default:
                ChatActivityEnterView.EnterViewCallback.handleDeferredAlternate(owner);
                return;
        }
    }
}
