/*
 * Checks on a chat's kind.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class ChatObject {
    private ChatObject() {
    }

    /** Channels are broadcasts and megagroups; basic groups are not. */
    public static boolean isChannel(TLRPC.Chat chat) {
        return chat != null && (chat.broadcast || chat.megagroup);
    }

    /** A broadcast channel: its members only read what its admins post. */
    public static boolean isBroadcastChannel(TLRPC.Chat chat) {
        return chat != null && chat.broadcast && !chat.megagroup;
    }

    /** A supergroup: a channel whose members all post. */
    public static boolean isMegagroup(TLRPC.Chat chat) {
        return chat != null && chat.megagroup;
    }

    public static boolean isNotInChat(TLRPC.Chat chat) {
        return chat == null || chat.left;
    }
}
