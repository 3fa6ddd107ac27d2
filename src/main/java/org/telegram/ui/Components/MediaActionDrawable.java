/*
 * The play/pause/download icon of a media row, in the part its users name: the delegate it asks
 * to redraw it.
 */
package org.telegram.ui.Components;

public class MediaActionDrawable {

    public interface MediaActionDrawableDelegate {
        void invalidate();
    }
}
