/*
 * The story recorder's preview, which knows the container that holds it.
 */
package org.telegram.ui.Stories.recorder;

public class RecorderPreview extends StoryPreview {

    public final RecorderContainer container;

    public RecorderPreview(RecorderContainer container) {
        this.container = container;
    }
}
