/*
 * The attach panel's photo page: its entries and the stars price of paid media.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

import org.telegram.messenger.MediaPhoto;

public class ChatAttachAlertPhotoLayout {

    public final ArrayList<MediaPhoto> photoEntries = new ArrayList<>();
    public long starsPrice;

    public void setStarsPrice(Long price) {
        starsPrice = price == null ? 0 : price;
    }

    public static void addPhotoEntry(ChatAttachAlertPhotoLayout layout, MediaPhoto entry) {
        layout.photoEntries.add(0, entry);
    }
}
