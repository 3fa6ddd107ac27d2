/*
 * An account's message sender: the code hands it the messages and media to send, and sendQueue is
 * the queue its send work runs on.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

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
    public final android.util.SparseArray<TLRPC.Message> sendingMessages = new android.util.SparseArray<>();

    /* The server confirmed a message: it is no longer on its way. */
    public void processSentMessage(int id) {
        synchronized (sendingMessages) {
            sendingMessages.remove(id);
        }
    }

    /* Sends a message again: it is back on its way (send state 1) until the server confirms it. */
    public void resendMessage(MessageObject messageObject, long scheduleDate, boolean resendAsIs) {
        messageObject.messageOwner.send_state = 1;
        synchronized (sendingMessages) {
            sendingMessages.put(messageObject.getId(), messageObject.messageOwner);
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

    private int lastLocalId = -1;

    /*
     * Sends a text to a dialog: the message gets a local (negative) id and is on its way (send
     * state 1) until the server confirms it.
     */
    public TLRPC.Message sendMessage(String text, long dialogId) {
        TLRPC.Message message = new TLRPC.Message();
        message.message = text;
        message.dialog_id = dialogId;
        message.out = true;
        message.send_state = 1;
        message.date = (int) (System.currentTimeMillis() / 1000);
        synchronized (sendingMessages) {
            message.id = lastLocalId--;
            sendingMessages.put(message.id, message);
        }
        return message;
    }

    /* Messages handed over to be sent. Sending goes through the server, which this build does not have. */
    public final ArrayList<PendingSendMessage> pendingSends = new ArrayList<>();

    public void sendPending(PendingSendMessage pending) {
        synchronized (pendingSends) {
            pendingSends.add(pending);
        }
        FileLog.d("send pending message to " + pending.peer + " on account " + currentAccount);
    }

    /** Messages waiting for a location fix, by request key. */
    public final java.util.HashMap<Object, MessageObject> pendingMessages = new java.util.HashMap<>();

    /**
     * A frame of the video at path, or null when it can't be read. Kind 1 is the small thumbnail:
     * the frame is scaled down to fit 512 x 512.
     */
    public static android.graphics.Bitmap decodeBitmap(int kind, String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            android.graphics.Bitmap frame = retriever.getFrameAtTime();
            int max = Math.max(frame.getWidth(), frame.getHeight());
            if (kind == 1 && max > 512) {
                frame = android.graphics.Bitmap.createScaledBitmap(frame, frame.getWidth() * 512 / max, frame.getHeight() * 512 / max, true);
            }
            return frame;
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }

    /* Shares handed on by CallbackAdapter: {dialog id, uri, items, callback}. */
    public final ArrayList<Object[]> dialogShares = new ArrayList<>();

    public void sendToDialog(long dialogId, android.net.Uri uri, ArrayList items, org.telegram.ui.DialogIdCallback callback) {
        dialogShares.add(new Object[]{dialogId, uri, items, callback});
    }

    private final FileRefController fileRefController = new FileRefController();

    public FileRefController getFileRefController() {
        return fileRefController;
    }
}
