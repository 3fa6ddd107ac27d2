/*
 * Told when a story's file reference has been refreshed (handed to FileRefController).
 */
package org.telegram.ui.Stories;

public interface StoryFileCallback {
}
