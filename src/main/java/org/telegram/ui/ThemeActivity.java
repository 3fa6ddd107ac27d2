/*
 * The theme settings screen, opened with a theme-list type and a mode. Only its frame is here: the
 * screen's contents are not part of this project.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

public class ThemeActivity extends BaseFragment {

    public final int currentType;
    public final int mode;

    public ThemeActivity(int type, int mode) {
        this.currentType = type;
        this.mode = mode;
    }

    @Override
    public View createView(Context context) {
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }
}
