/*
 * A tap on a music row of the audio search; it toggles the entry in the selection.
 */
package org.telegram.ui.Components;

import android.view.View;

import org.telegram.messenger.AudioEntry;

public final class AudioItemClickListener implements View.OnClickListener {

    public final AudioSearchState state;
    public final int variant;
    public AudioEntry entry;

    public AudioItemClickListener(AudioSearchState state, int variant) {
        this.state = state;
        this.variant = variant;
    }

    @Override
    public void onClick(View v) {
        if (entry != null && !state.selectedEntries.remove(entry)) {
            state.selectedEntries.add(entry);
        }
    }
}
