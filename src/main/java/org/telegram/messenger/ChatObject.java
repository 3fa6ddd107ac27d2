/*
 * Kinds of chats: a broadcast channel is one whose members only read what its admins post.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class ChatObject {

    public static boolean isBroadcastChannel(TLRPC.Chat chat) {
        return chat != null && chat.broadcast && !chat.megagroup;
    }
}
