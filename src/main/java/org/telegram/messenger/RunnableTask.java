/*
 * A UI step for a message, picked by kind; kind 22 follows a failed message edit. The UI work
 * itself is not part of this build.
 */
package org.telegram.messenger;

public final class RunnableTask implements Runnable {
    public final AccountInstance2 sender;
    public final MessageObject messageObject;
    public final int kind;

    public RunnableTask(AccountInstance2 sender, MessageObject messageObject, int kind) {
        this.sender = sender;
        this.messageObject = messageObject;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
