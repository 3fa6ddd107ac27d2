/*
 * One star-gift auction as the app knows it: the gift, the auction's state (versioned: an older
 * state never replaces a newer one) and the user's own state in it (the bid and the gifts won).
 */
package org.telegram.messenger;

import org.telegram.tgnet.tl.TL_stars;

public final class GiftAuction {
    public final int currentAccount;
    public TL_stars.StarGift gift;
    public TL_stars.StarGiftAuctionState auctionState;
    public TL_stars.TL_StarGiftAuctionUserState userState;
    public boolean pinned;

    public GiftAuction(int currentAccount, TL_stars.StarGift gift, TL_stars.StarGiftAuctionState state, TL_stars.TL_StarGiftAuctionUserState userState) {
        this.currentAccount = currentAccount;
        this.gift = gift;
        this.auctionState = state;
        this.userState = userState != null ? userState : new TL_stars.TL_StarGiftAuctionUserState();
    }

    /** Takes the state when it is newer than the one held; answers whether it changed. */
    public boolean updateState(TL_stars.StarGiftAuctionState state) {
        if (state == null || auctionState != null && state.version <= auctionState.version) {
            return false;
        }
        auctionState = state;
        return true;
    }

    public boolean isFinished() {
        return auctionState instanceof TL_stars.TL_starGiftAuctionStateFinished;
    }

    /** A user state without a value counts as no bid. */
    public void onUserStateUpdated() {
        if (userState == null) {
            userState = new TL_stars.TL_StarGiftAuctionUserState();
        }
    }
}
