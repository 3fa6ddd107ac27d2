/*
 * Tasks of a MapController chosen by kind. Kind 0 runs on the location overlay's first fix, off
 * the main thread, and posts kind 1 to it; kind 1 hands the overlay's last fix to the
 * controller's listener, when one is set.
 */
package org.telegram.messenger;

public final class MapControllerRunnable implements Runnable {
    public final MapController controller;
    public final int kind;

    public MapControllerRunnable(MapController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            AndroidUtilities.runOnUIThread(new MapControllerRunnable(controller, 1));
        } else if (controller.listener != null) {
            controller.listener.accept(controller.locationOverlay.lastFix);
        }
    }
}
