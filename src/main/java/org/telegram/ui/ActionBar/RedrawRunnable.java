/*
 * Posted by ActionBarMenuContainer when its closing animation has run out (1): the container is
 * reset.
 */
package org.telegram.ui.ActionBar;

public final class RedrawRunnable implements Runnable {
    public final ActionBarMenuContainer container;
    public final int kind;

    public RedrawRunnable(ActionBarMenuContainer container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!container.isOpen) container.resetState();
    }
}
