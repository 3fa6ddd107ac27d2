/*
 * The stories ring on a profile: the story circles around the avatar and how far the profile is
 * expanded.
 */
package org.telegram.ui.Stories;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.ImageReceiver;

public class ProfileStoriesView extends FrameLayout {

    public static int instanceCounter;

    public final ArrayList<StoryCircle> circles = new ArrayList<>();
    public float expandProgress;
    public Object avatarParams;
    public final AvatarView avatarView;

    public ProfileStoriesView(Context context) {
        super(context);
        instanceCounter++;
        avatarView = new AvatarView(context);
        addView(avatarView);
    }

    public static AvatarView getAvatarView(ProfileStoriesView view) {
        return view.avatarView;
    }

    /** Of the two circles before the matched one, the nearer one that exists. */
    public static StoryCircle pickTransitionCircle(StoryCircle previous, StoryCircle beforePrevious, StoryCircle circle) {
        return previous != null ? previous : beforePrevious;
    }

    public void updateCircles(boolean animated, boolean force) {
        invalidate();
    }

    /** The avatar inside the ring. */
    public static class AvatarView extends android.view.View {

        private final ImageReceiver imageReceiver = new ImageReceiver();

        public AvatarView(Context context) {
            super(context);
        }

        public ImageReceiver getImageReceiver() {
            return imageReceiver;
        }
    }
}
