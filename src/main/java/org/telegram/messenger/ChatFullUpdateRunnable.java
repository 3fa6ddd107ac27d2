/*
 * Applies a loaded chat-full result and its participants list to MessagesController in one pass.
 * It asks for a fresh load when local data is stale, and caches the ChatFull only if none is held
 * for the dialog. It also stores users and chats and requests the group sticker and emoji sets. It
 * then posts chatInfoDidLoad and chatParticipantsDidLoad so observers see the new data.
 */
package org.telegram.messenger;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.TLRPC;

public final class ChatFullUpdateRunnable implements Runnable {
    public final MessagesController messagesController;
    public final long dialogId;
    public final boolean fromServer;
    public final boolean forceUpdate;
    public final TLRPC.ChatFull chatFull;
    public final ArrayList users;
    public final ArrayList chats;
    public final ArrayList participants;
    public final HashMap userMap;
    public final int count;
    public final boolean flag;

    public ChatFullUpdateRunnable(MessagesController messagesController, long dialogId, boolean fromServer, boolean forceUpdate, TLRPC.ChatFull chatFull, ArrayList users, ArrayList chats, ArrayList participants, HashMap userMap, int count, boolean flag) {
        this.messagesController = messagesController;
        this.dialogId = dialogId;
        this.fromServer = fromServer;
        this.forceUpdate = forceUpdate;
        this.chatFull = chatFull;
        this.users = users;
        this.chats = chats;
        this.participants = participants;
        this.userMap = userMap;
        this.count = count;
        this.flag = flag;
    }

    @Override
    public final void run() {
        MessagesController ms = messagesController;
        LongSparseArray<TLRPC.ChatFull> fullMap = ms.fullChats;
        
        // Only for positive dialog ids served from local data, a refresh is requested when the
        // last load is over 60 seconds old; a load 90000 ms ago triggers loadFullChat, one 30000
        // ms ago does not.
        if (dialogId > 0 && !fromServer) {
            long now = System.currentTimeMillis();
            long lastLocal = ms.fullChatLoadTimes.get(dialogId, 0L);
            if (now - lastLocal > 60000L) {
                ms.loadFullChat(0, dialogId, forceUpdate);
            }
        }
        if (chatFull != null) {
            TLRPC.ChatFull existing = fullMap.get(dialogId);
            // An existing entry is kept; the listener hears -dialogId only when a new one is
            // inserted.
            if (existing == null) {
                fullMap.put(dialogId, chatFull);
                ms.fullChatListener.onFullChatLoaded(-dialogId);
            }
            ms.putUsers(users, true);
            ms.putChats(chats, true);
            if (chatFull.stickerset != null) {
                ms.getMediaDataController().getGroupStickerSetById(chatFull.stickerset);
            }
            if (chatFull.emojiset != null) {
                ms.getMediaDataController().getGroupStickerSetById(chatFull.emojiset);
            }
            ms.getNotificationCenter().postNotificationName(NotificationCenter.chatInfoDidLoad, chatFull, 0, fromServer, false);
        }
        // Participants are posted even when chatFull is null, keyed by the negated dialog id.
        ms.getNotificationCenter().postNotificationName(NotificationCenter.chatParticipantsDidLoad, -dialogId, participants, userMap, count, flag);
    }
}
