/*
 * Told when a subscribed gift auction changes.
 */
package org.telegram.messenger;

public interface GiftAuctionListener {
    void onAuctionUpdated(GiftAuction auction);
}
