/*
 * The answer to a gift auction state request: a state reaches GiftAuctionController.onAuctionState;
 * an error leaves the auction as it was.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_payments;

public final class AuctionStateRequestCallback implements RequestDelegate {
    public final GiftAuctionController controller;
    public final long giftId;

    public AuctionStateRequestCallback(GiftAuctionController controller, long giftId) {
        this.controller = controller;
        this.giftId = giftId;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (response instanceof TL_payments.TL_StarGiftAuctionState) {
            controller.onAuctionState(giftId, (TL_payments.TL_StarGiftAuctionState) response);
        }
    }
}
