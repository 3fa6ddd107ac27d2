/*
 * Sets a new profile photo, in the part the photo editor calls: the edited photo (or video) it
 * takes next, with its edits and size.
 */
package org.telegram.ui.Components;

import org.telegram.messenger.MediaPhoto;
import org.telegram.messenger.VideoEditedInfo;

public class ImageUpdater {
    public MediaPhoto photo;
    public VideoEditedInfo videoEditedInfo;
    public boolean isVideo;

    public static void processEditedPhoto(ImageUpdater updater, MediaPhoto photo, VideoEditedInfo videoEditedInfo, boolean big, int w, int h, boolean isVideo) {
        updater.photo = photo;
        updater.videoEditedInfo = videoEditedInfo;
        updater.isVideo = isVideo;
    }
}
