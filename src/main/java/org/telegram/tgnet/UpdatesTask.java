/*
 * Applies updates that a request returned through the account's MessagesController, on the queue
 * it is posted to.
 */
package org.telegram.tgnet;

import org.telegram.messenger.MessagesController;

public class UpdatesTask implements Runnable {

    public final int account;
    public final TLRPC.Updates updates;
    public final int kind;

    public UpdatesTask(int account, TLRPC.Updates updates, int kind) {
        this.account = account;
        this.updates = updates;
        this.kind = kind;
    }

    @Override
    public void run() {
        MessagesController.getInstance(account).processUpdates(updates, false);
    }
}
