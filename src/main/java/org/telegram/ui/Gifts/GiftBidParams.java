/*
 * Who an auctioned gift goes to when the bid wins (0: oneself), the message sent with it, and
 * whether the bidder's name is hidden.
 */
package org.telegram.ui.Gifts;

import org.telegram.tgnet.TLRPC;

public class GiftBidParams {
    public long peerId;
    public TLRPC.TL_textWithEntities message;
    public boolean hideName;
}
