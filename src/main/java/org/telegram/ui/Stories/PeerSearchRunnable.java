/*
 * The pending run of a story peer search, posted on the UI thread (the search it
 * starts again lives in a sheet that isn't here).
 */
package org.telegram.ui.Stories;

public class PeerSearchRunnable implements Runnable {

    public final PeerSearchController controller;

    public PeerSearchRunnable(PeerSearchController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
    }
}
