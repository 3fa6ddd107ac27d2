/*
 * Runnable that carries a ChatActivityEnterView.EnterViewCallback instance and a mode, and when run hands that
 * instance to one of two static handlers on the same class.
 */
package org.telegram.ui.Components;

public final class EnterViewRunnable implements Runnable {
    public final int mode;
    public final ChatActivityEnterView.EnterViewCallback owner;

    public EnterViewRunnable(ChatActivityEnterView.EnterViewCallback enterViewCallback, int i) {
        this.mode = i;
        this.owner = enterViewCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ChatActivityEnterView.EnterViewCallback enterViewCallback = this.owner;
        // Only mode 0 selects handleDeferred; every other value falls through to
        // handleDeferredAlternate.
        switch (i) {
            case 0:
                ChatActivityEnterView.EnterViewCallback.handleDeferred(enterViewCallback);
                return;
            default:
                ChatActivityEnterView.EnterViewCallback.handleDeferredAlternate(enterViewCallback);
                return;
        }
    }
}
