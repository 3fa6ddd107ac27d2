/*
 * What GiftAuctionController keeps for one auctioned gift: the auction once known, the gifts won
 * in it, whether a bid is being placed, whether anyone watches it, and its pending refresh.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public final class GiftAuctionHolder {
    public final long giftId;
    public GiftAuction auction;
    public ArrayList acquiredGifts;
    public boolean bidInProgress;
    public boolean subscribed;
    public boolean pinned;
    public ChatOnlinesTask refreshTask;

    public GiftAuctionHolder(long giftId) {
        this.giftId = giftId;
    }
}
