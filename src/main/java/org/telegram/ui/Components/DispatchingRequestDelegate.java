/*
 * The reply handler of a star subscription's fulfil request: it stops the button's spinner and
 * closes the sheets. The server is a stand-in that answers no request.
 */
package org.telegram.ui.Components;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.DialogSheet;
import org.telegram.ui.Stories.recorder.LoadingButton;

public class DispatchingRequestDelegate implements RequestDelegate {
    public final int account;
    public final int kind;
    public final long id;
    public final LoadingButton button;
    public final DialogSheet[] sheets;

    public DispatchingRequestDelegate(int account, int kind, long id, LoadingButton button, DialogSheet[] sheets) {
        this.account = account;
        this.kind = kind;
        this.id = id;
        this.button = button;
        this.sheets = sheets;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            button.setLoading(false);
            for (DialogSheet sheet : sheets) {
                if (sheet != null) {
                    sheet.dismiss();
                }
            }
        });
    }
}
