/*
 * Plain stand-in for the blur renderer's per-view state: setBackdropTint would tint the view's
 * blurred backdrop; with no blur rendered here, it leaves the view as it is. It also holds a target's
 * blur view, its parent, its blurred bitmap and whether the source is kept.
 */
package org.telegram.ui.Components;

import android.view.View;

public class BlurViewState {
    public static void setBackdropTint(View view, int tintColor) {
    }

    public View blurView;
    public View parentView;
    public BlurEffects.BlurBitmap blurBitmap;
    public boolean cacheSource;

    /** Set once the view's tap has been taken up (by an alert it opened). */
    public boolean consumed;
}
