/*
 * An account's message sender: the code hands it the messages and media to send, and sendQueue is
 * the queue its send work runs on.
 */
package org.telegram.messenger;

import java.util.ArrayList;


public class AccountInstance2 extends BaseController {

    public static final DispatchQueue sendQueue = new DispatchQueue("sendQueue");

    private static final AccountInstance2[] Instance = new AccountInstance2[UserConfig.MAX_ACCOUNT_COUNT];

    public static AccountInstance2 getInstance(int num) {
        AccountInstance2 localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (AccountInstance2.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new AccountInstance2(num);
                }
            }
        }
        return localInstance;
    }

    public AccountInstance2(int num) {
        super(num);
    }

    /* The messages on their way to the server, by id. */
    public final android.util.SparseArray<org.telegram.tgnet.TLRPC.Message> sendingMessages = new android.util.SparseArray<>();

    /* The server confirmed a message: it is no longer on its way. */
    public void processSentMessage(int id) {
        synchronized (sendingMessages) {
            sendingMessages.remove(id);
        }
    }

    /*
     * Sends files to a dialog as documents. Sending goes through the server, which this build
     * does not have, so the request is only logged.
     */
    public static void sendDocuments(int a, int b, long dialogId, int c, int d, int e, Object f, Object g, Object h,
            ArrayList<String> paths, ArrayList<String> originalPaths, Object i, Object j, Object k, Object l,
            AccountInfo accountInfo, Object m, Object n, Object o, Object p, Object q, Object r, Object s, Object t,
            boolean notify, boolean forceDocument) {
        FileLog.d("send " + paths + " to " + dialogId + " on account " + accountInfo.account);
    }
}
