/*
 * Hears a photo or video that the editor has finished, with its edits and size.
 */
package org.telegram.ui.Components;

import org.telegram.messenger.MediaPhoto;
import org.telegram.messenger.VideoEditedInfo;

public interface ItemActionCallback {
    void onPhotoEdited(MediaPhoto photo, VideoEditedInfo videoEditedInfo, boolean big, int w, int h, boolean isVideo);
}
