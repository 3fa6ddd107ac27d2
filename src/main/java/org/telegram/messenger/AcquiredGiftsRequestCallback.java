/*
 * The answer to the request for the gifts won in an auction: they are kept on the auction's holder
 * and handed to the callback; an error hands it null.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_payments;

public final class AcquiredGiftsRequestCallback implements RequestDelegate {
    public final GiftAuctionController controller;
    public final AiResultCallback callback;
    public final GiftAuctionHolder holder;

    public AcquiredGiftsRequestCallback(GiftAuctionController controller, AiResultCallback callback, GiftAuctionHolder holder) {
        this.controller = controller;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (response instanceof TL_payments.TL_starGiftAuctionAcquiredGifts) {
            holder.acquiredGifts = ((TL_payments.TL_starGiftAuctionAcquiredGifts) response).gifts;
            callback.onResult(holder.acquiredGifts);
        } else {
            callback.onResult(null);
        }
    }
}
