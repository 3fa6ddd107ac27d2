/*
 * Holds the image a view draws: for a user or chat it shows the peer's avatar placeholder (the
 * photo download is not part of this commit).
 */
package org.telegram.messenger;

import android.graphics.drawable.Drawable;

import org.telegram.tgnet.TLObject;

public class ImageReceiver {
    public TLObject currentUserOrChat;
    public Drawable currentDrawable;

    public void setForUserOrChat(TLObject userOrChat, Drawable placeholder) {
        currentUserOrChat = userOrChat;
        currentDrawable = placeholder;
    }
}
