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

    private static PhotoViewer Instance;
    private boolean visible;

    public static boolean hasInstance() {
        return Instance != null;
    }

    public static PhotoViewer getInstance() {
        if (Instance == null) {
            Instance = new PhotoViewer();
        }
        return Instance;
    }

    public boolean isVisible() {
        return visible;
    }

    public void closePhoto(boolean animated, boolean fromEditMode) {
        visible = false;
    }
}
