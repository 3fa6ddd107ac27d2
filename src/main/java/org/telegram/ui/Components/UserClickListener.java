/*
 * Hears a user tapped in a reactions list, with the user's peer id and the reaction.
 */
package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

public interface UserClickListener {
    void onUserClicked(ReactionsUserList list, long peerId, TLRPC.MessagePeerReaction reaction);
}
