/*
 * The camera view of the scan screen, hidden while a result overlay shows.
 */
package webscan;

import android.content.Context;
import android.widget.FrameLayout;

public class ScanContainerView extends FrameLayout {

    public ScanContainerView(Context context) {
        super(context);
    }

    public void setScanHidden(boolean hidden) {
        setVisibility(hidden ? INVISIBLE : VISIBLE);
    }
}
