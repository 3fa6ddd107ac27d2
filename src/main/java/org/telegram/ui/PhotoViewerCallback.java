/*
 * What the photo viewer asks of the screen that opened it: whether a caption may be added,
 * whether it edits by painting, and what the send button does with the photo at an index.
 */
package org.telegram.ui;

import org.telegram.messenger.VideoEditedInfo;

public abstract class PhotoViewerCallback {

    public boolean allowCaption() {
        return true;
    }

    public boolean isPainting() {
        return false;
    }

    public abstract void sendButtonPressed(int index, VideoEditedInfo info, boolean notify, int scheduleDate, int period, boolean invert);
}
