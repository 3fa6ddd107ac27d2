/*
 * A UI step for a message, picked by kind; kind 22 follows a failed message edit;
 * kind 24 tells a RequestHandler that its request with the given key finished. The UI work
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
        if (kind == 24) {
            callback.owner.onRequestDone(key);
        }
    }

    public RequestCallback2 callback;
    public String key;

    public RunnableTask(RequestCallback2 callback, String key, int kind) {
        this((AccountInstance2) null, null, kind);
        this.callback = callback;
        this.key = key;
    }
}
