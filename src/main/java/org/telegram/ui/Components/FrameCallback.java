/*
 * SurfaceSnapshotHelper's per-frame capture: on the next frame it clears the pending flag and
 * copies a frame.
 */
package org.telegram.ui.Components;

import android.view.Choreographer;

public final class FrameCallback implements Choreographer.FrameCallback {

    public final SurfaceSnapshotHelper helper;

    public FrameCallback(SurfaceSnapshotHelper helper) {
        this.helper = helper;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        helper.frameScheduled = false;
        helper.captureFrame();
    }
}
