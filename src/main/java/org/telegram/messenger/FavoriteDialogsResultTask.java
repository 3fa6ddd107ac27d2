/*
 * Hands a page of the favorite messages' dialogs to the UI thread: the users and chats go into the
 * account's MessagesController, and listeners get favoriteDialogsLoaded (the dialogs, the page
 * size asked for, whether the list ended).
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public final class FavoriteDialogsResultTask implements Runnable {

    public final AccountInstance accountInstance;
    public final ArrayList<TLRPC.User> users;
    public final ArrayList<TLRPC.Chat> chats;
    public final ArrayList<FavoriteDialog> dialogs;
    public final int limit;
    public final boolean isEnd;

    public FavoriteDialogsResultTask(AccountInstance accountInstance, ArrayList<TLRPC.User> users, ArrayList<TLRPC.Chat> chats, ArrayList<FavoriteDialog> dialogs, int limit, boolean isEnd) {
        this.accountInstance = accountInstance;
        this.users = users;
        this.chats = chats;
        this.dialogs = dialogs;
        this.limit = limit;
        this.isEnd = isEnd;
    }

    @Override
    public void run() {
        accountInstance.getMessagesController().putUsers(users, true);
        accountInstance.getMessagesController().putChats(chats, true);
        accountInstance.getNotificationCenter().postNotificationName(NotificationCenter.favoriteDialogsLoaded, dialogs, limit, isEnd);
    }
}
