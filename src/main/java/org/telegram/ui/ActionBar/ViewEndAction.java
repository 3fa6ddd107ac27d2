/*
 * Ends a fade-out: the outgoing title (1) or subtitle (0) is hidden.
 */
package org.telegram.ui.ActionBar;

import android.view.View;

public final class ViewEndAction implements Runnable {
    public final View view;
    public final int kind;

    public ViewEndAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
