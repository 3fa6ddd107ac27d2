/*
 * Shows the user why a chat, channel or admin request failed: the server's error text in a
 * snackbar over the screen that sent it.
 */
package org.telegram.ui.Components;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public final class ChatCreateErrors {

    private ChatCreateErrors() {
    }

    public static void showError(int currentAccount, TLRPC.TL_error error, BaseFragment fragment, TLObject request, Object... args) {
        if (error == null || fragment == null) {
            return;
        }
        SnackBarBuilder.make(fragment).setText(error.text).show();
    }
}
