/*
 * A screen in LaunchActivity's fragment stack: it makes its view once, knows its activity
 * and account, and presents other fragments on top of itself.
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.ui.LaunchActivity;

public abstract class BaseFragment {

    public View fragmentView;
    protected Bundle arguments;
    protected int currentAccount;
    public Activity parentActivity;
    public ActionBarLayout parentLayout;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = args;
    }

    public abstract View createView(Context context);

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
    }

    public Activity getParentActivity() {
        return parentActivity;
    }

    public Context getContext() {
        return parentActivity;
    }

    public int getCurrentAccount() {
        return currentAccount;
    }

    public boolean presentFragment(BaseFragment fragment) {
        if (parentLayout != null) {
            return parentLayout.presentFragment(fragment);
        }
        return parentActivity instanceof LaunchActivity && ((LaunchActivity) parentActivity).presentFragment(fragment);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Whether back may close this fragment (true unless a fragment keeps it for itself). */
    public boolean onBackPressed(boolean invoked) {
        return true;
    }

    public ActionBarDelegate getResourceProvider() {
        return null;
    }

    /** The dialog this screen shows, until it is dismissed. */
    public android.app.Dialog visibleDialog;

    /** Shows the dialog over this screen, unless the screen has no activity; null when not shown. */
    public android.app.Dialog showDialog(android.app.Dialog dialog) {
        if (dialog == null || getParentActivity() == null || getParentActivity().isFinishing()) {
            return null;
        }
        if (visibleDialog != null && visibleDialog.isShowing()) {
            visibleDialog.dismiss();
        }
        visibleDialog = dialog;
        dialog.setOnDismissListener(d -> {
            if (visibleDialog == d) {
                visibleDialog = null;
            }
        });
        dialog.show();
        return dialog;
    }
}
