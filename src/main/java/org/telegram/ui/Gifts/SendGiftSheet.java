/*
 * The sheet to send a gift to a peer; sending goes to the server, a stand-in here. onSent runs
 * after a send.
 */
package org.telegram.ui.Gifts;

import android.app.Dialog;
import android.content.Context;

import org.telegram.tgnet.tl.TL_stars;

public class SendGiftSheet extends Dialog {
    public final int currentAccount;
    public final TL_stars.StarGift gift;
    public final long dialogId;
    public final Runnable onSent;

    public SendGiftSheet(Context context, int currentAccount, TL_stars.StarGift gift, Object premiumTier, long dialogId, Runnable onSent, boolean upgraded, boolean auction) {
        super(context);
        this.currentAccount = currentAccount;
        this.gift = gift;
        this.dialogId = dialogId;
        this.onSent = onSent;
    }
}
