/*
 * The camera zoom control, in the part its zoom listener calls: it redraws with the new zoom.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

public class ZoomControlView extends View {

    public ZoomControlView(Context context) {
        super(context);
    }

    public void updateZoom() {
        invalidate();
    }
}
