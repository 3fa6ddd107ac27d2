/*
 * Plain stand-in for the star-gift payment and sending (paid with the messenger's stars, a billing
 * service that is not rebuilt here): every payment or send is answered unpaid, with a TL_error and
 * no response, on the callback.
 */
package stargifts;

import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

public class StarGiftSender {

    private static TLRPC.TL_error unpaid() {
        TLRPC.TL_error error = new TLRPC.TL_error();
        error.code = 400;
        error.text = "PAYMENT_UNAVAILABLE";
        return error;
    }

    public void payForGift(TLRPC.TL_payments_paymentFormStarGift form, TL_stars.StarGift gift, long peerId, TLRPC.TL_textWithEntities message, boolean hideName, ResponseCallback callback) {
        callback.onResponse(null, unpaid());
    }

    public void sendGift(long peerId, TLObject request, TLRPC.TL_textWithEntities message, ResponseCallback callback) {
        callback.onResponse(null, unpaid());
    }
}
