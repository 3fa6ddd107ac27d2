/*
 * Snack bar action that opens a link from the fragment's activity; the kind names the caller.
 */
package org.telegram.messenger;

import org.telegram.messenger.browser.Browser;
import org.telegram.ui.ActionBar.BaseFragment;

public final class OpenUrlAction implements Runnable {
    public final BaseFragment fragment;
    public final String url;
    public final int kind;

    public OpenUrlAction(BaseFragment fragment, String url, int kind) {
        this.fragment = fragment;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Browser.openUrl(fragment.getParentActivity(), url);
    }
}
