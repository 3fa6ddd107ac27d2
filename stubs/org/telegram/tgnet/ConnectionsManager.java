/*
 * Stand-in for the messenger's server and network layer (a native connection library that talks
 * to the messenger's servers, which can't be had here). It behaves as a client with no
 * connection: every request is answered on the connection thread with a TL_error (code -1,
 * "NO_CONNECTION") and no response; nothing is invented. Time comes from the local clock, and the
 * native inline encoder is absent, so calling it throws UnsatisfiedLinkError as without the
 * library.
 */
package org.telegram.tgnet;

import org.telegram.messenger.DispatchQueue;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionsManager {

    private static final int MAX_ACCOUNTS = 16;

    private static final ConnectionsManager[] instances = new ConnectionsManager[MAX_ACCOUNTS];
    private static final DispatchQueue connectionQueue = new DispatchQueue("connectionQueue");
    private static final AtomicInteger lastClassGuid = new AtomicInteger(1);
    private static final AtomicInteger lastRequestToken = new AtomicInteger(1);

    public final int currentAccount;

    public ConnectionsManager(int account) {
        currentAccount = account;
    }

    public static ConnectionsManager getInstance(int account) {
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new ConnectionsManager(account);
            }
            return instances[account];
        }
    }

    public static int generateClassGuid() {
        return lastClassGuid.getAndIncrement();
    }

    /** Thrown to a task's caller when its request ended with an error. */
    public static class RequestException extends Exception {
        public final TLRPC.TL_error error;

        public RequestException(TLRPC.TL_error error) {
            super(error == null ? null : error.code + " " + error.text);
            this.error = error;
        }
    }

    private static TLRPC.TL_error noConnection() {
        TLRPC.TL_error error = new TLRPC.TL_error();
        error.code = -1;
        error.text = "NO_CONNECTION";
        return error;
    }

    public int sendRequest(TLObject request, RequestDelegate delegate) {
        int token = lastRequestToken.getAndIncrement();
        connectionQueue.postRunnable(() -> dispatchResponse(this, delegate, null, noConnection(), null, System.currentTimeMillis()));
        return token;
    }

    public int sendRequestTyped(TLObject request, RequestDelegate delegate) {
        return sendRequest(request, delegate);
    }

    /** Answers the request and hands the answer to the delegate through the executor. */
    public int sendRequestTyped(TLObject request, Executor executor, RequestDelegate delegate) {
        int token = lastRequestToken.getAndIncrement();
        connectionQueue.postRunnable(() -> {
            TLRPC.TL_error error = noConnection();
            executor.execute(() -> delegate.run(null, error));
        });
        return token;
    }

    public static void dispatchResponse(ConnectionsManager manager, RequestDelegate delegate, TLObject response, TLRPC.TL_error error, RequestDelegateTimestamp timestampDelegate, long responseTime) {
        if (delegate != null) {
            delegate.run(response, error);
        } else if (timestampDelegate != null) {
            timestampDelegate.run(response, error, responseTime);
        }
    }

    public int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public void setIsUpdating(boolean value) {
        // With no connection there is no update state to report.
    }

    public static native String native_getInline(String query);
}
