/*
 * Holds the view that draws an audio track's waveform.
 */
package org.telegram.ui.Stories.recorder;

import android.view.View;

public class WaveformHolder {

    public final View view;

    public WaveformHolder(View view) {
        this.view = view;
    }
}
