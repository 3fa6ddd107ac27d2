/*
 * Stand-in for the full-screen photo viewer (a whole screen that this project lacks): it keeps
 * whether its controls are shown.
 */
package org.telegram.ui;

import android.graphics.drawable.Drawable;

public class PhotoViewer {

    public static Drawable[] progressDrawables = new Drawable[0];

    public boolean controlsVisible;

    public void setControlsVisible(boolean visible, boolean animated) {
        controlsVisible = visible;
    }
}
