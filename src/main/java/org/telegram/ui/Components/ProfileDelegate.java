/*
 * Callbacks of an opened profile screen back to the screen that opened it.
 */
package org.telegram.ui.Components;

import org.telegram.ui.ProfileActivity;

public class ProfileDelegate {
    public final ProfileActivity profileActivity;

    public ProfileDelegate(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }
}
