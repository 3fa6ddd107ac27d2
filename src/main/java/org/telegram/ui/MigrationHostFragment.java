/*
 * The screen that offers to move the files of the old folder: it shows the migration prompt
 * over itself.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

public class MigrationHostFragment extends BaseFragment {

    @Override
    public View createView(Context context) {
        return new FrameLayout(context);
    }
}
