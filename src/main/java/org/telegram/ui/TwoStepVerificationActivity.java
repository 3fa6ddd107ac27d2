/*
 * The cloud password screen, from which a checked password is handed on. Only its frame is here:
 * the screen itself is not part of this project.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

public class TwoStepVerificationActivity extends BaseFragment {

    @Override
    public View createView(Context context) {
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }
}
