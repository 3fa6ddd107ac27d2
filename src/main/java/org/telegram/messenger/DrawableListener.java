/*
 * Told when a drawable that a view shows changes, is cleared or needs a redraw.
 */
package org.telegram.messenger;

import android.graphics.drawable.Drawable;

public interface DrawableListener {

    void onDrawableChanged(Drawable drawable, int index);

    void onImageCleared();

    void onUpdate();
}
