/*
 * Told by an instant-view media's ImageReceiver when an image is set, and refreshes the media's
 * load state then (a playing animation hides the download icon).
 */
package org.telegram.messenger;

public final class PhotoDelegate implements ImageReceiver.ImageReceiverDelegate {
    public final InstantPageMedia media;

    public PhotoDelegate(InstantPageMedia media) {
        this.media = media;
    }

    @Override
    public void didSetImage(ImageReceiver imageReceiver, boolean set, boolean thumb, boolean memCache) {
        if (set && !thumb) {
            media.updateLoadState(null, false);
        }
    }
}
