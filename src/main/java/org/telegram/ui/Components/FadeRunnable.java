/*
 * SurfaceSnapshotHelper's slow poll (kind 26): it clears the pending flag and copies a frame.
 */
package org.telegram.ui.Components;

public final class FadeRunnable implements Runnable {

    public final SurfaceSnapshotHelper helper;
    public final int kind;

    public FadeRunnable(SurfaceSnapshotHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        helper.fadeScheduled = false;
        helper.captureFrame();
    }
}
