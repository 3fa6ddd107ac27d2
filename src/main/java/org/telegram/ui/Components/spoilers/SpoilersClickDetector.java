/*
 * Tap detection on spoiler covers, in the part its users name: the listener that hears which
 * cover was tapped and where.
 */
package org.telegram.ui.Components.spoilers;

public class SpoilersClickDetector {

    public interface OnSpoilerClickedListener {
        void onSpoilerClicked(SpoilerEffect effect, float x, float y);
    }
}
