/*
 * Sends the photo that the viewer's send button confirmed through the chat input panel's
 * delegate, with the panel's text as its caption.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

import org.telegram.messenger.MediaPhoto;
import org.telegram.messenger.MediaSendDelegate;

public final class SendPhotoRunnable implements Runnable {
    public final MediaSendDelegate callback;
    public final MediaPhoto photo;
    public final boolean notify;
    public final int scheduleDate;
    public final boolean invert;

    public SendPhotoRunnable(MediaSendDelegate callback, MediaPhoto photo, boolean notify, int scheduleDate, boolean invert) {
        this.callback = callback;
        this.photo = photo;
        this.notify = notify;
        this.scheduleDate = scheduleDate;
        this.invert = invert;
    }

    @Override
    public void run() {
        ChatInputView input = (ChatInputView) callback.target;
        ArrayList<Object> items = new ArrayList<>(input.selectedItems);
        items.add(photo);
        input.delegate.sendItems(items, input.getInputField().getText(), notify, scheduleDate, 0, 0, invert, 0);
    }
}
