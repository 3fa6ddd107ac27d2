/*
 * Where a story's image sits on screen, filled in by the view that the story viewer opens from.
 */
package org.telegram.ui.Stories;

import android.view.View;

import org.telegram.messenger.ImageReceiver;

public class StoryTransitionHolder {

    public ImageReceiver avatarImage;
    public ImageReceiver storyImage;
    public View view;
    public float clipTop;
    public float clipBottom;
    public View clipParent;
    public Object params;
    public boolean isAvatar;
    public Runnable transitionCallback;
}
