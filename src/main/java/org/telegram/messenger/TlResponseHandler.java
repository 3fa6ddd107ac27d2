/*
 * Routes the result of a network request to one of seventeen follow-ups chosen by kind. Every
 * branch works on the shared MessagesController and on the single long id given at construction.
 * Most branches pass a successful response to the controller's update processing and then release
 * a pending storage task keyed by that id. Others hand the response to a UI-thread task, store
 * online counts, or reload a dialog. The handler keeps no mutable state, and any kind outside 0 to
 * 16 takes the default branch, which behaves exactly like kind 1.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class TlResponseHandler implements RequestDelegate {
    /**
     * Selects the branch in run. Values 0 to 16 each have their own case, and any other value,
     * including a negative one, takes the default branch.
     */
    public final int kind;
    public final MessagesController controller;
    /**
     * Despite the name, most branches pass this value to removePendingTask as a task id, where 0
     * means there is no task to release. Kind 5 negates it to form a dialog id, and kinds 3, 4,
     * 10, 11, 12 and 13 hand it on to other tasks.
     */
    public final long chatId;

    public TlResponseHandler(MessagesController controller, long chatId, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.chatId = chatId;
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        switch (kind) {
            case 0: {
                long chatId = this.chatId;
                BaseController baseController = this.controller;
                // A zero id skips removal, so nothing is released. Kinds 2, 6 and 7 follow the
                // same rule.
                if (chatId != 0) {
                    baseController.getMessagesStorage().removePendingTask(chatId);
                    return;
                } else {
                    // getClass() has no effect except that it throws NullPointerException when the
                    // controller is null.
                    baseController.getClass();
                    return;
                }
            }
            case 1: {
                MessagesController messagesController = this.controller;
                // The response is cast and its pts fields are read only when there is no error,
                // because on error it may be null or of another type. The pending task is removed
                // whether the request succeeded or failed.
                if (error == null) {
                    TLRPC.TL_messages_affectedMessages affectedMessages = (TLRPC.TL_messages_affectedMessages) response;
                    // Passes the response's pts and pts_count, with -1 as the middle argument.
                    messagesController.processNewDifferenceParams(affectedMessages.pts, -1, affectedMessages.pts_count);
                }
                long chatId = this.chatId;
                if (chatId != 0) {
                    messagesController.getMessagesStorage().removePendingTask(chatId);
                    return;
                }
                return;
            }
            case 2: {
                long chatId = this.chatId;
                BaseController baseController = this.controller;
                if (chatId != 0) {
                    baseController.getMessagesStorage().removePendingTask(chatId);
                    return;
                } else {
                    baseController.getClass();
                    return;
                }
            }
            case 3:
                // Runs on the UI thread whatever the outcome, so ChatUpdateTask2 may receive a
                // null response when error is set.
                AndroidUtilities.runOnUIThread(new ChatUpdateTask2(this.controller, this.chatId, response));
                return;
            case 4:
                // Any other response, including null on error, is ignored.
                if (response instanceof TLRPC.TL_channels_channelParticipants) {
                    this.controller.processChannelParticipants(this.chatId, (TLRPC.TL_channels_channelParticipants) response);
                    return;
                } else {
                    this.controller.getClass();
                    return;
                }
            case 5: {
                // TL_boolTrue counts as success. The dialog id is the negated value, so 1234
                // becomes -1234, and that dialog is reloaded only when getDialog returns null.
                if (response instanceof TLRPC.TL_boolTrue) {
                    MessagesController messagesController = this.controller;
                    long chatId = this.chatId;
                    long dialogId = -chatId;
                    if (messagesController.getDialog(dialogId) == null) {
                        messagesController.reloadDialog(0, dialogId, true);
                        return;
                    }
                    return;
                }
                MessagesController messagesController = this.controller;
                long chatId = this.chatId;
                messagesController.getClass();
                // On failure, only an error with code 400 reloads the same dialog. A null error
                // with a non-true response does nothing, and so does any other error code.
                if (error == null || error.code != 400) {
                    return;
                }
                messagesController.reloadDialog(0, -chatId, true);
                return;
            }
            case 6: {
                long chatId = this.chatId;
                BaseController baseController = this.controller;
                if (chatId != 0) {
                    baseController.getMessagesStorage().removePendingTask(chatId);
                    return;
                } else {
                    baseController.getClass();
                    return;
                }
            }
            case 7: {
                long chatId = this.chatId;
                BaseController baseController = this.controller;
                if (chatId != 0) {
                    baseController.getMessagesStorage().removePendingTask(chatId);
                    return;
                } else {
                    baseController.getClass();
                    return;
                }
            }
            case 8:
                // Unlike kinds 0, 2, 6 and 7, removal happens here even when the id is 0.
                this.controller.getMessagesStorage().removePendingTask(this.chatId);
                return;
            case 9: {
                MessagesController messagesController = this.controller;
                messagesController.getClass();
                // Updates are applied only on success, while the pending task is released on both
                // paths. Kinds 15 and 16 repeat this exact sequence.
                if (error == null) {
                    messagesController.processUpdates((TLRPC.Updates) response, false);
                }
                long chatId = this.chatId;
                if (chatId != 0) {
                    messagesController.getMessagesStorage().removePendingTask(chatId);
                    return;
                }
                return;
            }
            case 10:
                // Success is judged by a non-null response rather than by error. The onlines count
                // goes to the storage queue for saving and is also posted separately to the UI
                // thread, both with this id.
                if (response != null) {
                    TLRPC.TL_chatOnlines chatOnlines = (TLRPC.TL_chatOnlines) response;
                    MessagesController messagesController = this.controller;
                    messagesController.getMessagesStorage().storageQueue.postRunnable(new StoreOnlinesTask(messagesController.getMessagesStorage(), chatOnlines.onlines, this.chatId, 0));
                    AndroidUtilities.runOnUIThread(new ChatOnlinesTask(messagesController, this.chatId, chatOnlines, 18));
                    return;
                }
                return;
            case 11:
                if (error == null) {
                    // This ChatUpdateTask2 constructor takes the response before the id, the
                    // reverse of kind 3, and it runs only on success.
                    AndroidUtilities.runOnUIThread(new ChatUpdateTask2(this.controller, response, this.chatId));
                    return;
                }
                return;
            case 12: {
                MessagesController messagesController = this.controller;
                if (error == null) {
                    messagesController.getMessagesController().processUpdates((TLRPC.Updates) response, false);
                    // After the updates are applied, a DelayedUpdateTask with argument 18 is
                    // scheduled on the UI thread 1000 ms later. Kind 13 does the same with
                    // argument 16.
                    AndroidUtilities.runOnUIThreadDelayed(1000L, new DelayedUpdateTask(messagesController, this.chatId, 18));
                    return;
                }
                return;
            }
            case 13: {
                MessagesController messagesController = this.controller;
                if (error == null) {
                    messagesController.getMessagesController().processUpdates((TLRPC.Updates) response, false);
                    AndroidUtilities.runOnUIThreadDelayed(1000L, new DelayedUpdateTask(messagesController, this.chatId, 16));
                    return;
                } else {
                    messagesController.getClass();
                    return;
                }
            }
            case 14: {
                long chatId = this.chatId;
                MessagesController messagesController = this.controller;
                // The task is released before the updates are applied. The updates are gated on a
                // non-null response, not on error being null.
                if (chatId != 0) {
                    messagesController.getMessagesStorage().removePendingTask(chatId);
                } else {
                    messagesController.getClass();
                }
                if (response != null) {
                    messagesController.processUpdates((TLRPC.Updates) response, false);
                    return;
                }
                return;
            }
            case 15: {
                MessagesController messagesController = this.controller;
                messagesController.getClass();
                if (error == null) {
                    messagesController.processUpdates((TLRPC.Updates) response, false);
                }
                long chatId = this.chatId;
                if (chatId != 0) {
                    messagesController.getMessagesStorage().removePendingTask(chatId);
                    return;
                }
                return;
            }
            case 16: {
                MessagesController messagesController = this.controller;
                messagesController.getClass();
                if (error == null) {
                    messagesController.processUpdates((TLRPC.Updates) response, false);
                }
                long chatId = this.chatId;
                if (chatId != 0) {
                    messagesController.getMessagesStorage().removePendingTask(chatId);
                    return;
                }
                return;
            }
            // Any kind not listed gets the same handling as kind 1.
            default: {
                MessagesController messagesController = this.controller;
                if (error == null) {
                    TLRPC.TL_messages_affectedMessages affectedMessages = (TLRPC.TL_messages_affectedMessages) response;
                    messagesController.processNewDifferenceParams(affectedMessages.pts, -1, affectedMessages.pts_count);
                }
                long chatId = this.chatId;
                if (chatId != 0) {
                    messagesController.getMessagesStorage().removePendingTask(chatId);
                    return;
                }
                return;
            }
        }
    }
}
