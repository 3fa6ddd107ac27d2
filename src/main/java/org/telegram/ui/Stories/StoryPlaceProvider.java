/*
 * What the story viewer asks of the view it opens from: whether it may open, where each story's
 * image sits for the open and close transitions, and to show the stories page.
 */
package org.telegram.ui.Stories;

public interface StoryPlaceProvider {

    boolean canOpen();

    boolean populateHolder(long dialogId, int position, int storyId, int type, StoryTransitionHolder holder);

    void showStoriesPage(long dialogId, int index, StoryOpenCallback callback);
}
