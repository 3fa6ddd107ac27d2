/*
 * Payment requests and results for star-gift auctions.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/**
 * Groups data classes for auction requests and results, built on TL_stars types:
 * TL_StarGiftAuctionState bundles a gift, the auction's state and the user's state with an int
 * timeout.
 */
public class TL_payments {

    public static class TL_StarGiftAuctionState extends TLObject {
        public TL_stars.StarGift gift;
        public TL_stars.StarGiftAuctionState state;
        public TL_stars.TL_StarGiftAuctionUserState user_state;
        public int timeout;
    }

    /**
     * Carries an int version beside the auction input; StarGiftAuctionState in TL_stars also holds
     * an int version, so the two can be compared directly.
     */
    public static class TL_getStarGiftAuctionState extends TLObject {
        public TL_stars.TL_inputStarGiftAuction auction;
        public int version;
    }

    public static class TL_getStarGiftAuctionAcquiredGifts extends TLObject {
        public long gift_id;
    }

    /** The gifts that the user won in an auction. */
    public static class TL_starGiftAuctionAcquiredGifts extends TLObject {
        public ArrayList<TLObject> gifts = new ArrayList<>();
    }
}
