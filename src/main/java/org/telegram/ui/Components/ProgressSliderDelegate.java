/*
 * What a slider cell reports while it is dragged, and the text it is read out with.
 */
package org.telegram.ui.Components;

public interface ProgressSliderDelegate {
    void onSliderMoved(float progress, boolean stop);
    CharSequence getContentDescription();
    void onProgress(float progress, int step);
}
