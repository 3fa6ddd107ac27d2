/*
 * The story recorder's parts: the entities overlay, the other preview, the controls and the
 * entry being edited.
 */
package org.telegram.ui.Stories.recorder;

public class RecorderContainer {

    public EntitiesOverlay entitiesOverlay;
    public StoryPreview otherPreview;
    public RecorderControls controls;
    public EditEntry currentEntry;
}
