/*
 * The scan screen: the camera view, and the result overlay over it.
 */
package webscan;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

public class WebScanFragment extends BaseFragment {

    public FrameLayout container;
    public ScanContainerView scanContainer;
    public ScanOverlay overlay;

    /**
     * Builds a frame holding only the camera container; overlay is not created here and stays
     * null, and the frame is both kept as fragmentView and returned.
     */
    @Override
    public View createView(Context context) {
        container = new FrameLayout(context);
        scanContainer = new ScanContainerView(context);
        container.addView(scanContainer);
        fragmentView = container;
        return fragmentView;
    }
}
