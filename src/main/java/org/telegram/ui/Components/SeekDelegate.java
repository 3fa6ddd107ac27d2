/*
 * Told of drags on a trim or progress bar.
 */
package org.telegram.ui.Components;

public interface SeekDelegate {

    void setTrimProgress(float progress, boolean fast);

    void onStartDragging();

    void onStopDragging();
}
