/*
 * Gets the server's answer to a users request made by a background import. Kind 0 adds the
 * users of the answer (a vector of users) to the import's dialogs object, then releases the
 * importing thread, which waits on the latch; an error adds none.
 */
package org.telegram.messenger;

import java.util.concurrent.CountDownLatch;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.Vector;

public final class UsersCallback implements RequestDelegate {
    public final CountDownLatch latch;
    public final TLRPC.messages_Dialogs dialogs;
    public final AccountInfo account;
    public final int kind;

    public UsersCallback(CountDownLatch latch, TLRPC.messages_Dialogs dialogs, AccountInfo account, int kind) {
        this.latch = latch;
        this.dialogs = dialogs;
        this.account = account;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (error == null && response instanceof Vector) {
            for (Object object : ((Vector) response).objects) {
                if (object instanceof TLRPC.User) {
                    dialogs.users.add((TLRPC.User) object);
                }
            }
        }
        latch.countDown();
    }
}
