/*
 * A storage step on the given ids, run on the storage queue; kind 18 follows a contacts import.
 * The database work itself is not part of this build. Kind 26 keeps the users that a user import
 * fetched (the account's users are held by MessagesController), then releases the importing
 * thread waiting on the latch.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.telegram.tgnet.TLRPC;

public final class StorageTask implements Runnable {
    public final MessagesStorage messagesStorage;
    public final ArrayList ids;
    public final int kind;
    public TLRPC.messages_Dialogs dialogs;
    public AccountInfo account;
    public CountDownLatch latch;

    public StorageTask(MessagesStorage messagesStorage, ArrayList ids, int kind) {
        this.messagesStorage = messagesStorage;
        this.ids = ids;
        this.kind = kind;
    }

    public StorageTask(TLRPC.messages_Dialogs dialogs, AccountInfo account, CountDownLatch latch, int kind) {
        this.messagesStorage = MessagesStorage.getInstance(account.accountId);
        this.ids = null;
        this.kind = kind;
        this.dialogs = dialogs;
        this.account = account;
        this.latch = latch;
    }

    @Override
    public void run() {
        if (kind == 26) {
            account.getMessagesController().putUsers(dialogs.users, false);
            latch.countDown();
        }
    }
}
