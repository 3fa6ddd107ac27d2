/*
 * The overlay that shows a scan's result over the camera.
 */
package webscan;

import android.content.Context;
import android.widget.FrameLayout;

public class ScanOverlay extends FrameLayout {

    public ScanOverlay(Context context) {
        super(context);
    }
}
