/*
 * Applies a batch of server updates through the account's messages controller without the extra
 * flag. It then posts a SentMessageUpdateTask to the UI thread with the same message and flag. The
 * task kind only decides whether that follow-up task gets kind 0 or kind 1. Updates are always
 * processed before the follow-up is posted.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class UpdatesTask implements Runnable {
    public final TLRPC.Updates updates;
    public final TLRPC.Message message;
    public final boolean flag;
    public final int kind;
    public final AccountInstance2 account;

    public UpdatesTask(
            final AccountInstance2 account,
            final TLRPC.Updates updates,
            final TLRPC.Message message,
            final boolean flag,
            final int kind
    ) {
        this.kind = kind;
        this.account = account;
        this.updates = updates;
        this.message = message;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                final AccountInstance2 currentAccount = account;
                currentAccount.getMessagesController().processUpdates(updates, false);
                AndroidUtilities.runOnUIThread(new SentMessageUpdateTask(currentAccount, message, flag, 0));
            }
            default -> {
                final AccountInstance2 currentAccount = account;
                currentAccount.getMessagesController().processUpdates(updates, false);
                AndroidUtilities.runOnUIThread(new SentMessageUpdateTask(currentAccount, message, flag, 1));
            }
        }
    }
}
