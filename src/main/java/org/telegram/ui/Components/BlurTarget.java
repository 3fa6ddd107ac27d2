/*
 * A target that receives a sharp and a blurred bitmap through its blur view state.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;

public class BlurTarget {

    public BlurViewState state;
    public Bitmap sourceBitmap;
}
