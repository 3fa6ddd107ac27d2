/*
 * Told when the list of auctions that the user bids in changes.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public interface GiftAuctionsListener {
    void onAuctionsUpdated(ArrayList auctions);
}
