/*
 * The story recorder's editing page: its paint controller, tools, selection, mode switcher
 * and preview.
 */
package org.telegram.ui.Stories.recorder;

import android.view.View;

import brushes.Brush;

import org.telegram.ui.Components.Paint.Views.BrushSizeController;

public class StoryRecorderPage {
    public BrushSizeController paintController;
    public ToolsView toolsView;
    public Object selectedEntity;
    public ModeSwitcher modeSwitcher;
    public boolean ignoreNextBrushPanel;
    public View previewView;

    public void selectEntity(Object entity, boolean animated) {
        selectedEntity = entity;
    }

    public void selectBrush(Brush brush) {
    }

    /** The page's tool bar. */
    public static class ToolsView {
        public void setViewHidden(boolean hidden) {
        }
    }

    /** Switches the page between its modes. */
    public static class ModeSwitcher {
        public void setMode(int mode) {
        }
    }
}
