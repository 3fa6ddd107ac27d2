/*
 * The show more / show less action of the channel search headers: which 0 toggles the own
 * channels, 1 the search results.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class ChannelSearchClickListener implements View.OnClickListener {

    public final ChannelSearchState state;
    public final int which;

    public ChannelSearchClickListener(ChannelSearchState state, int which) {
        this.state = state;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 0) {
            state.myChannelsExpanded = !state.myChannelsExpanded;
        } else {
            state.channelsExpanded = !state.channelsExpanded;
        }
    }
}
