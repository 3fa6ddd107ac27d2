/*
 * The story recorder's entities, with the one selected.
 */
package org.telegram.ui.Stories.recorder;

import org.telegram.ui.Components.Paint.Views.PaintEntityView;

public class StoryEntitiesContainer {
    public PaintEntityView selectedEntity;
}
