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
    public int currentAccount;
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

    private static int lastClassGuid;
    protected final int classGuid = ++lastClassGuid;

    public int getClassGuid() {
        return classGuid;
    }

    public org.telegram.messenger.MessagesController getMessagesController() {
        return org.telegram.messenger.MessagesController.getInstance(currentAccount);
    }

    public org.telegram.messenger.MessagesStorage getMessagesStorage() {
        return org.telegram.messenger.MessagesStorage.getInstance(currentAccount);
    }

    public org.telegram.messenger.NotificationCenter getNotificationCenter() {
        return org.telegram.messenger.NotificationCenter.getInstance(currentAccount);
    }

    /** The dialog this fragment shows now, if any. */
    public android.app.Dialog visibleDialog;

    /** Shows a dialog over this screen while it has an activity. */
    public android.app.Dialog showDialog(android.app.Dialog dialog) {
        if (dialog == null || parentActivity == null || parentActivity.isFinishing()) {
            return null;
        }
        if (visibleDialog != null && visibleDialog.isShowing()) {
            visibleDialog.dismiss();
        }
        visibleDialog = dialog;
        dialog.show();
        return dialog;
    }
}
