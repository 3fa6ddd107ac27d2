/*
 * The view that shows a SurfaceView's copied frames: SurfaceSnapshotHelper redraws it when a new
 * frame is copied.
 */
package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class SurfaceOwner extends FrameLayout {

    public SurfaceOwner(Context context) {
        super(context);
    }
}
