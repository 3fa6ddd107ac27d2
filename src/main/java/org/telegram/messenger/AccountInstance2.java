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

    /* How a message is sent, as the send menu sets it; no option is read while sending here. */
    public static class SendOptions {
    }

    /* Media groups handed over to be sent, in order: {media, group id, whether more groups follow}. */
    public final ArrayList<Object[]> mediaGroups = new ArrayList<>();

    /*
     * Sends one group of media (an album is sent as several groups). Sending goes through the
     * server, which this build does not have, so the group is only kept in mediaGroups.
     */
    public static void sendMediaGroup(AccountInfo accountInfo, ArrayList media, long dialogId, MessageObject replyToMsg,
            MessageObject replyToTopMsg, Object a, org.telegram.ui.StoryViewer storyViewer, boolean b, boolean c, Object d,
            Object e, boolean notify, int scheduleDate, int f, boolean g, Object h, StoryInput storyInput, int i, boolean j,
            long threadId, long groupId, SuggestedPostPrice price, SendOptions options, boolean hasMore) {
        AccountInstance2 sender = getInstance(accountInfo.account);
        synchronized (sender.mediaGroups) {
            sender.mediaGroups.add(new Object[]{media, groupId, hasMore});
        }
        FileLog.d("send media group " + groupId + " to " + dialogId + " on account " + accountInfo.account);
    }

    /* Puts a document from a local file in place of the media of a sent message (an edit). */
    public void sendDocument(MessageObject editingMessage, Object a, Object b, Object c, TLRPC.TL_document document, String path,
            Object d, java.util.HashMap params, boolean e, boolean f, String caption) {
        PendingSendMessage pending = PendingSendMessage.create(document, null, path, editingMessage.getDialogId(), null, null, null,
                null, params, false, 0, 0, 0, caption, false);
        pending.editingMessage = editingMessage;
        sendPending(pending);
    }

    /* Button presses waiting for the bot's answer, by dialog, message and button data. */
    public final java.util.HashSet<String> waitingForCallback = new java.util.HashSet<>();

    /*
     * Presses a bot's callback button under a message; srp is the cloud password proof when the
     * button asks for one. The press waits in waitingForCallback until the server answers.
     */
    public void sendButtonCallback(boolean isChannel, MessageObject messageObject, org.telegram.tgnet.tl.TL_keyboard.KeyboardButtonProto button,
            TLRPC.TL_inputCheckPasswordSRP srp, org.telegram.ui.TwoStepVerificationActivity verificationActivity, org.telegram.ui.ParentFragment parentFragment) {
        String key = messageObject.getDialogId() + "_" + messageObject.getId() + "_" + java.util.Arrays.toString(button.data);
        synchronized (waitingForCallback) {
            waitingForCallback.add(key);
        }
        TLRPC.TL_messages_getBotCallbackAnswer req = new TLRPC.TL_messages_getBotCallbackAnswer();
        req.peer = getMessagesController().getInputPeer(messageObject.getDialogId());
        req.msg_id = messageObject.getId();
        req.data = button.data;
        req.password = srp;
        getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            synchronized (waitingForCallback) {
                waitingForCallback.remove(key);
            }
            if (error != null) {
                FileLog.e("button callback " + key + ": " + error.text);
            }
        }));
    }
}
