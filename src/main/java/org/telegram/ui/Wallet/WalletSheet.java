/*
 * The sheet that asks the user to confirm a wallet transfer that a web app requested. Its
 * responder is the web app's side: it receives the sent transaction, or an error result. The
 * transfer handler clears processing, marks the result sent and dismisses the dialog.
 */
package org.telegram.ui.Wallet;

import android.app.Dialog;
import android.content.Context;

import org.telegram.ui.ActionBar.ActionBarLayout2;

public class WalletSheet {

    /** The web app's side of a request: it gets the result once. */
    public interface Responder {
        void submit(Object result);
    }

    public final Dialog dialog;
    public final Responder responder;
    public boolean processing;
    public boolean resultSent;
    public boolean dismissed;

    public WalletSheet(Context context, Responder responder) {
        this.responder = responder;
        dialog = new ActionBarLayout2(context, false);
        dialog.setOnDismissListener(d -> dismissed = true);
    }
}
