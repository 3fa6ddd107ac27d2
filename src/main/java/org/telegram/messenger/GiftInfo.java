/*
 * A gift that can be sent or was received: its id, title and price in stars.
 */
package org.telegram.messenger;

public class GiftInfo {
    public final long id;
    public final String title;
    public final long stars;

    public GiftInfo(long id, String title, long stars) {
        this.id = id;
        this.title = title;
        this.stars = stars;
    }
}
