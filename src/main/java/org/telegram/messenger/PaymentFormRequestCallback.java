/*
 * The answer to a bid's payment form request: the bid is no longer in progress, and the callback
 * learns whether a form came (the bid can be paid) or the server's error.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Gifts.BidCallback;

public final class PaymentFormRequestCallback implements RequestDelegate {
    public final GiftAuctionController controller;
    public final BidCallback callback;
    public final GiftAuctionHolder holder;
    public final TLRPC.TL_payments_getPaymentForm form;
    public final int kind;

    public PaymentFormRequestCallback(GiftAuctionController controller, BidCallback callback, GiftAuctionHolder holder, TLRPC.TL_payments_getPaymentForm form, int kind) {
        this.controller = controller;
        this.callback = callback;
        this.holder = holder;
        this.form = form;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        holder.bidInProgress = false;
        callback.onResult(response != null && error == null, error != null ? error.text : null);
    }
}
