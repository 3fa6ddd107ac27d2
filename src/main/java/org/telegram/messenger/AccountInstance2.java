/*
 * An account's message sender: the code hands it the messages and media to send, and sendQueue is
 * the queue its send work runs on.
 */
package org.telegram.messenger;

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
}
