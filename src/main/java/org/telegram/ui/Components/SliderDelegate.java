/*
 * What a seek bar asks of its owner: it reports drags and presses, and asks for the step count
 * and the spoken description of the value.
 */
package org.telegram.ui.Components;

public interface SliderDelegate {

    void onSliderChanged(float progress, boolean stop);

    void onSliderPressed(boolean pressed);

    int getProgressValue();

    CharSequence getContentDescription();
}
