/*
 * Stand-in for the sponsored-message report screen: a plain dialog that keeps the report option,
 * the message's id and the server's choose-option result it was opened with.
 */
package org.telegram.ui;

import android.app.Dialog;
import android.content.Context;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.ReportOption;

public class SponsoredReportDialog extends Dialog {
    public final ReportOption option;
    public final long dialogId;
    public final byte[] messageId;
    public TLRPC.TL_channels_sponsoredMessageReportResultChooseOption options;
    public ReportListener listener;

    public SponsoredReportDialog(Context context, ReportOption option, long dialogId, byte[] messageId) {
        super(context);
        this.option = option;
        this.dialogId = dialogId;
        this.messageId = messageId;
    }

    public void setOptions(TLRPC.TL_channels_sponsoredMessageReportResultChooseOption options) {
        this.options = options;
    }
}
