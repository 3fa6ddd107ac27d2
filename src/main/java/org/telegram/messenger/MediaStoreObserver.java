/*
 * ContentObserver that forwards every change notification to MediaController.processMediaObserver.
 * It always passes the internal images content URI, whatever URI actually changed. It is
 * constructed with a null Handler.
 */
package org.telegram.messenger;

import android.database.ContentObserver;
import android.provider.MediaStore;

public final class MediaStoreObserver extends ContentObserver {

    public final MediaController controller;

    public MediaStoreObserver(MediaController controller) {
        super(null);
        this.controller = controller;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        controller.processMediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
    }
}
