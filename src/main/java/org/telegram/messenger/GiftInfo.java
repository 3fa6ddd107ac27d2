/*
 * A gift that can be sent or was received: the gift, its title and price in stars.
 */
package org.telegram.messenger;

import org.telegram.tgnet.tl.TL_stars;

public class GiftInfo {
    public final TL_stars.StarGift gift;
    public final String title;
    public final long stars;

    public GiftInfo(TL_stars.StarGift gift, String title, long stars) {
        this.gift = gift;
        this.title = title;
        this.stars = stars;
    }
}
