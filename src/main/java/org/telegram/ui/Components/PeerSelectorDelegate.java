/*
 * The owner of a peer selector: it hears when the list opens and closes, and which peer was
 * tapped or pressed.
 */
package org.telegram.ui.Components;

public interface PeerSelectorDelegate {

    void onExpandStart(boolean expanded, boolean animated);

    void onExpandEnd();

    void onPeerClick(long dialogId);

    boolean onPeerLongClick(long dialogId);
}
