/*
 * Handles network responses for a controller, with the integer type choosing the handler. Type 0
 * processes a peer-dialogs response. It indexes users and chats by id and wraps messages into
 * MessageObjects grouped by dialog, skipping messages from left channels or migrated groups. It
 * then marks each returned dialog pinned, fills missing last-message dates, and raises the read
 * max ids in the controller's shared maps. Finally it hands everything to a task on the storage
 * queue. The other types pass the response, and sometimes the error, to tasks on the UI thread or
 * the storage queue, with requestArg forwarded unchanged.
 */
package org.telegram.messenger;

import androidx.collection.LongSparseArray;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class DialogsLoadDelegate implements RequestDelegate {
    /**
     * Types 0 to 2 expect controller to be a MessagesController, and any other value expects a
     * ContactsController. A mismatched pair fails with a ClassCastException inside run.
     */
    public final int type;
    public final BaseController controller;
    public final int requestArg;

    /**
     * The second int is the type and the first is requestArg, the reverse of the field order.
     */
    public DialogsLoadDelegate(BaseController baseController, int requestArg, int type) {
        this.type = type;
        this.controller = baseController;
        this.requestArg = requestArg;
    }

    @Override
    public final void run(TLObject tLObject, TLRPC.TL_error tL_error) {
        switch (this.type) {
            case 0: {
                MessagesController messagesController = (MessagesController) this.controller;
                ConcurrentHashMap readOutboxMax = messagesController.readOutboxMaxIds;
                ConcurrentHashMap readInboxMax = messagesController.readInboxMaxIds;
                Integer zero = 0;
                // A null response leaves every map untouched and posts no task. The error is not
                // inspected in this branch.
                if (tLObject == null) {
                    return;
                }
                TLRPC.TL_messages_peerDialogs tL_messages_peerDialogs = (TLRPC.TL_messages_peerDialogs) tLObject;
                // The dialogs are copied into a separate list before processPinnedPeerDialogs
                // runs. The loop below and the storage task then work from this copy rather than
                // the response's own list.
                ArrayList pinnedDialogs = new ArrayList(tL_messages_peerDialogs.dialogs);
                messagesController.processPinnedPeerDialogs(tL_messages_peerDialogs);
                // This combined object carries the same users, chats, dialogs and messages in the
                // shape the storage task receives.
                TLRPC.TL_messages_dialogs tL_messages_dialogs = new TLRPC.TL_messages_dialogs();
                tL_messages_dialogs.users.addAll(tL_messages_peerDialogs.users);
                tL_messages_dialogs.chats.addAll(tL_messages_peerDialogs.chats);
                tL_messages_dialogs.dialogs.addAll(tL_messages_peerDialogs.dialogs);
                tL_messages_dialogs.messages.addAll(tL_messages_peerDialogs.messages);
                // The id-keyed arrays feed the MessageObject constructor and the left or migrated
                // checks below.
                LongSparseArray messagesByDialog = new LongSparseArray();
                LongSparseArray usersById = new LongSparseArray();
                LongSparseArray chatsById = new LongSparseArray();
                for (int i = 0; i < tL_messages_peerDialogs.users.size(); i++) {
                    TLRPC.User user = tL_messages_peerDialogs.users.get(i);
                    usersById.put(user.id, user);
                }
                for (int i = 0; i < tL_messages_peerDialogs.chats.size(); i++) {
                    TLRPC.Chat chat = tL_messages_peerDialogs.chats.get(i);
                    chatsById.put(chat.id, chat);
                }
                ArrayList messageObjects = new ArrayList();
                for (int i = 0; i < tL_messages_peerDialogs.messages.size(); i++) {
                    TLRPC.Message message = tL_messages_peerDialogs.messages.get(i);
                    TLRPC.Peer peer = message.peer_id;
                    long channelId = peer.channel_id;
                    // Channel messages are skipped when the user has left the channel, and
                    // basic-group messages are skipped when the group has migrated. Messages whose
                    // chat is missing from the response are kept.
                    if (channelId != 0) {
                        TLRPC.Chat channel = (TLRPC.Chat) chatsById.get(channelId);
                        if (channel != null && channel.left) {
                            continue;
                        }
                    } else {
                        long chatId = peer.chat_id;
                        if (chatId != 0) {
                            TLRPC.Chat chat = (TLRPC.Chat) chatsById.get(chatId);
                            if (chat != null && chat.migrated_to != null) {
                                continue;
                            }
                        }
                    }
                    MessageObject messageObject = new MessageObject(messagesController.currentAccount, message, usersById, chatsById, false, false);
                    messageObjects.add(messageObject);
                    long dialogId = messageObject.getDialogId();
                    // Messages are grouped per dialog id in a get-or-create step. For example,
                    // three messages for the same dialog end up in one list under that id.
                    ArrayList dialogMessages = (ArrayList) messagesByDialog.get(dialogId);
                    if (dialogMessages == null) {
                        dialogMessages = new ArrayList();
                    }
                    dialogMessages.add(messageObject);
                    messagesByDialog.put(dialogId, dialogMessages);
                }
                // The folder flag is taken from the unfiltered copy, so it depends only on the
                // first dialog the server returned.
                boolean startsWithFolder = !pinnedDialogs.isEmpty() && (pinnedDialogs.get(0) instanceof TLRPC.TL_dialogFolder);
                int size = pinnedDialogs.size();
                for (int i = 0; i < size; i++) {
                    TLRPC.Dialog dialog = (TLRPC.Dialog) pinnedDialogs.get(i);
                    // Pinned is set and the id filled before the skip checks. Dialogs skipped
                    // below are therefore still modified in the shared copy handed to storage.
                    dialog.pinned = true;
                    PeerUtils.fillDialogId(dialog);
                    if (dialog.peer != null && dialog.peer.channel_id != 0) {
                        // Chats are looked up under the negated dialog id. For example, dialog id
                        // -100 finds chat 100 in chatsById.
                        TLRPC.Chat chat = (TLRPC.Chat) chatsById.get(-dialog.id);
                        if (chat != null && chat.left) {
                            continue;
                        }
                    } else if (PeerUtils.isChatDialogId(dialog.id)) {
                        TLRPC.Chat chat = (TLRPC.Chat) chatsById.get(-dialog.id);
                        if (chat != null && chat.migrated_to != null) {
                            continue;
                        }
                    }
                    // This runs only when the server sent no date (0). The newest date among the
                    // dialog's kept messages is used, with MIN_VALUE meaning none was found. For
                    // example, messages dated 50 and 80 give 80, and no messages leave the date at
                    // 0.
                    if (dialog.last_message_date == 0) {
                        ArrayList dialogMessages = (ArrayList) messagesByDialog.get(dialog.id);
                        if (dialogMessages != null) {
                            int maxDate = Integer.MIN_VALUE;
                            for (int index = 0; index < dialogMessages.size(); index++) {
                                MessageObject dialogMessage = (MessageObject) dialogMessages.get(index);
                                if (dialogMessage != null && dialogMessage.messageOwner != null && dialogMessage.messageOwner.date > maxDate) {
                                    maxDate = dialogMessage.messageOwner.date;
                                }
                            }
                            if (maxDate > Integer.MIN_VALUE) {
                                dialog.last_message_date = maxDate;
                            }
                        }
                    }
                    // Read max ids only ever grow: the stored value is the larger of the existing
                    // entry (or 0) and the response value. For example, a stored 120 against a
                    // response of 100 stays 120.
                    Integer inboxMax = (Integer) readInboxMax.get(dialog.id);
                    if (inboxMax == null) {
                        inboxMax = zero;
                    }
                    readInboxMax.put(dialog.id, Integer.valueOf(Math.max(inboxMax.intValue(), dialog.read_inbox_max_id)));
                    Integer outboxMax = (Integer) readOutboxMax.get(dialog.id);
                    if (outboxMax == null) {
                        outboxMax = zero;
                    }
                    readOutboxMax.put(dialog.id, Integer.valueOf(Math.max(outboxMax.intValue(), dialog.read_outbox_max_id)));
                }
                // The remaining work runs on the storage queue thread, not on the network callback
                // thread.
                messagesController.getMessagesStorage().storageQueue.postRunnable(new DialogsStoreTask(messagesController, this.requestArg, pinnedDialogs, startsWithFolder, tL_messages_peerDialogs, messagesByDialog, tL_messages_dialogs, 0));
                return;
            }
            case 1: {
                MessagesController messagesController = (MessagesController) this.controller;
                // Type 1 forwards the response to the UI thread without checking the error, so a
                // null response is passed along as is.
                ThreadUtils.runOnUiThread(new DialogsResponseTask(messagesController, tLObject, this.requestArg, 14));
                return;
            }
            case 2: {
                MessagesController messagesController = (MessagesController) this.controller;
                // Type 2 sends a successful response to the storage queue. On error it runs a
                // separate controller task on the UI thread instead.
                if (tL_error == null) {
                    messagesController.getMessagesStorage().storageQueue.postRunnable(new DialogsResponseTask(messagesController, (TLRPC.messages_Dialogs) tLObject, this.requestArg, 17));
                    return;
                } else {
                    ThreadUtils.runOnUiThread(new ControllerTask(messagesController, 14));
                    return;
                }
            }
            default: {
                ContactsController contactsController = (ContactsController) this.controller;
                // The default type passes both the error and the response to the UI thread. That
                // task must handle either one being null.
                ThreadUtils.runOnUiThread(new ErrorResponseTask(contactsController, tL_error, tLObject, this.requestArg, 4));
                return;
            }
        }
    }
}
