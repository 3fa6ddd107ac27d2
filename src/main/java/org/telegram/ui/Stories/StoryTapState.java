/*
 * Whether a tap on a story is still waiting to be handled.
 */
package org.telegram.ui.Stories;

public class StoryTapState {
    public boolean pending;
}
