/*
 * The story viewer panel.
 */
package org.telegram.ui.Stories;

public class StoryViewerPanel {
    public static void close(StoryViewerPanel panel) {
    }
}
