/*
 * One row of the story list, found again by its key.
 */
package org.telegram.ui.Stories;

public class StoryItem {
    public String key;
}
