/*
 * A storage step on the given ids, run on the storage queue; kind 18 follows a contacts import.
 * The database work itself is not part of this build.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public final class StorageTask implements Runnable {
    public final MessagesStorage messagesStorage;
    public final ArrayList ids;
    public final int kind;

    public StorageTask(MessagesStorage messagesStorage, ArrayList ids, int kind) {
        this.messagesStorage = messagesStorage;
        this.ids = ids;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
