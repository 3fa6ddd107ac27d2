/*
 * On the UI thread, after a sent message's updates were applied, hands the message to the chat
 * screen. The chat screens are not part of this project, so it only carries the message.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class SentMessageUpdateTask implements Runnable {
    public final AccountInstance2 account;
    public final TLRPC.Message message;
    public final boolean flag;
    public final int kind;

    public SentMessageUpdateTask(AccountInstance2 account, TLRPC.Message message, boolean flag, int kind) {
        this.account = account;
        this.message = message;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
