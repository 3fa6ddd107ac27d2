/*
 * The app's hidden settings section. Only its frame is here: the screen's contents are not part of
 * this project.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

public class TSettingsHiddenSectionActivity extends BaseFragment {

    public static TSettingsHiddenSectionActivity newInstance() {
        return new TSettingsHiddenSectionActivity();
    }

    @Override
    public View createView(Context context) {
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }
}
