/*
 * Alert button listener that opens a link from the fragment's activity.
 */
package org.telegram.messenger;

import android.content.DialogInterface;

import org.telegram.messenger.browser.Browser;
import org.telegram.ui.ActionBar.BaseFragment;

public final class OpenUrlListener implements DialogInterface.OnClickListener {
    public final BaseFragment fragment;
    public final String url;

    public OpenUrlListener(BaseFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The activity is looked up when the button is clicked, not when the listener is built.
        // The dialog and which are ignored, so every button this listener is set on opens the same
        // url.
        Browser.openUrl(fragment.getParentActivity(), url);
    }
}
