/*
 * The dialogs list screen. Only what other screens ask of it is here: the list itself is not part
 * of this commit.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

public class DialogsActivity extends BaseFragment {

    public DialogsActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }

    /* No list is shown, so no video in it can resume. */
    public boolean maybePlayVisibleVideo() {
        return false;
    }
}
