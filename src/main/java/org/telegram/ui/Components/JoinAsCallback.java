/*
 * Receives the peer (a user or a chat) that the user chose to join a voice chat as.
 */
package org.telegram.ui.Components;

import org.telegram.tgnet.TLObject;

public interface JoinAsCallback {
    void onPeerSelected(TLObject peer, boolean hasFewPeers, boolean schedule, boolean isAnonymous);
}
