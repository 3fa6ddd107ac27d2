/*
 * Runnable that carries a ChatActivityEnterView$24 instance and a mode, and when run hands that
 * instance to one of two static handlers on the same class.
 */
package org.telegram.ui.Components;

public final class EnterViewRunnable implements Runnable {
    public final int mode;
    public final ChatActivityEnterView$24 owner;

    public EnterViewRunnable(ChatActivityEnterView$24 enterViewCallback, int i) {
        this.mode = i;
        this.owner = enterViewCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ChatActivityEnterView$24 enterViewCallback = this.owner;
        // Only mode 0 selects handleDeferred; every other value falls through to
        // handleDeferredAlternate.
        switch (i) {
            case 0:
                ChatActivityEnterView$24.handleDeferred(enterViewCallback);
                return;
            default:
                ChatActivityEnterView$24.handleDeferredAlternate(enterViewCallback);
                return;
        }
    }
}
