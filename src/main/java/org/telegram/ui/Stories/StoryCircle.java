/*
 * One story's circle in a profile's stories ring: its image, bounds and load progress.
 */
package org.telegram.ui.Stories;

import android.graphics.RectF;

import org.telegram.messenger.ImageReceiver;

public class StoryCircle {

    public final ImageReceiver imageReceiver = new ImageReceiver();
    public final RectF bounds = new RectF();
    public float progress;
    public int storyId;
}
