/*
 * Hears the peer selector: the list opening or closing, and taps on its peers and its button.
 */
package org.telegram.ui.Components;

import android.view.View;

public interface PeerSelectorDelegate {
    void onExpandStart(boolean expanded, boolean animated);

    void onExpandEnd();

    void onPeerClick(long dialogId);

    boolean onPeerLongClick(View view, long dialogId);

    void onButtonLongClick();
}
