/*
 * A screen that dims itself under an overlay while a sheet is open: the sheet fades the overlay
 * out when it closes, and the screen stops listening to its animation and forgets the sheet.
 */
package org.telegram.ui.Components;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.ActionBarLayout2;
import org.telegram.ui.ActionBar.BaseFragment;

public class OverlayHostFragment extends BaseFragment {

    public Animator notifier;
    public Animator.AnimatorListener listener;
    public boolean dismissed;
    public View overlayView;
    public ActionBarLayout2 activeSheet;

    @Override
    public View createView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        overlayView = new View(context);
        overlayView.setBackgroundColor(0x66000000);
        frame.addView(overlayView);
        return frame;
    }
}
