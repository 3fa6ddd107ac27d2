/*
 * The camera step that adds a recorded video to the attach panel's photo page.
 */
package org.telegram.ui.Components;

public class PhotoSaveState {

    public ChatAttachAlertPhotoLayout photoLayout;
}
