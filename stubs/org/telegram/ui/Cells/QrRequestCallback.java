/*
 * Plain stand-in for the app's login-code request of the QR view: it would ask the server for a
 * new login code. The server is a stand-in that answers no request, so the view keeps waiting.
 */
package org.telegram.ui.Cells;

public final class QrRequestCallback implements Runnable {
    public final AnimatedTextOwner owner;
    public final int kind;

    public QrRequestCallback(AnimatedTextOwner owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
