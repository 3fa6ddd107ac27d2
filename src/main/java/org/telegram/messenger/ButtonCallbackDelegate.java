/*
 * The callback a button row hands to its buttons: kind 8 redraws the row's view when a
 * button changes its look.
 */
package org.telegram.messenger;

public final class ButtonCallbackDelegate implements Runnable {
    public final ButtonRowBlock block;
    public final int kind;

    public ButtonCallbackDelegate(ButtonRowBlock block, int kind) {
        this.block = block;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (block.parentView != null) {
            block.parentView.invalidate();
        }
    }
}
