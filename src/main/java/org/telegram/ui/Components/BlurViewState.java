/*
 * The blur view of a target, its parent, its blurred bitmap and whether the source is kept.
 */
package org.telegram.ui.Components;

import android.view.View;

public class BlurViewState {

    public View blurView;
    public View parentView;
    public BlurEffects.BlurBitmap blurBitmap;
    public boolean cacheSource;
}
