/*
 * A session request's answer, run on the UI thread: the action is marked as succeeded when the
 * answer came without an error. The flag tells the request kind apart (2: a session reset, 0: a
 * confirmation; the bot removal uses the constructor with the response first).
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class QueryResponseTask implements Runnable {

    public final SessionItem owner;
    public final SessionActionRunnable query;
    public final TLObject response;
    public final TLRPC.TL_error error;
    public final int flag;

    public QueryResponseTask(SessionItem owner, TLObject response, SessionActionRunnable query, TLRPC.TL_error error) {
        this(owner, query, response, error, 0);
    }

    public QueryResponseTask(SessionItem owner, SessionActionRunnable query, TLObject response, TLRPC.TL_error error, int flag) {
        this.owner = owner;
        this.query = query;
        this.response = response;
        this.error = error;
        this.flag = flag;
    }

    @Override
    public void run() {
        query.done(error == null);
    }
}
