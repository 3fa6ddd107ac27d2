/*
 * The stories ring around the avatar on a profile.
 */
package org.telegram.ui;

import android.content.Context;

import org.telegram.ui.Stories.ProfileStoriesView;

public class ProfileStoriesAvatarView extends ProfileStoriesView {

    public ProfileStoriesAvatarView(Context context) {
        super(context);
    }
}
