/*
 * Runs one of many small background or UI jobs, picked by the integer type and fed from four
 * untyped slots that each job casts back to the types it expects. run() switches on type, and each
 * case reads first to fourth in its own order, so a caller must fill the slots in exactly that
 * order or the cast fails at run time. Some jobs chain into others. Case 0 digests an updates
 * difference and posts a type-27 task to the storage queue, which saves the messages and loads
 * their replies. Case 9 posts a type-11 deletion to the storage queue, waits on a CountDownLatch,
 * then posts type 14 to the UI thread to update in-memory dialogs. Cases 6, 7, 11 and 13 count
 * down a latch that a caller is waiting on.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import java.time.Instant;
import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.messenger.support.LongSparseIntArray;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.AlertDialogDecoration;
import org.telegram.ui.Components.ChatCreateErrors;
import org.telegram.ui.Components.SnackBarBuilder;
import org.telegram.ui.Stories.StoryFileCallback;

/**
 * Holds no state beyond the constructor arguments, so each job is self-contained and every
 * instance runs exactly what it was built with.
 */
public final class BackgroundTask implements Runnable {

    /**
     * Values 0 to 28 each have their own case in run(); any other value falls to the default case,
     * which reads the slots as controller, users, chats and callback.
     */
    public final int type;
    /**
     * What each slot holds depends entirely on type; for example, type 27 keeps the controller
     * here, the difference in second, the per-dialog map in third and the unread list in fourth.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * General constructor: the four objects fill first to fourth in argument order, and the type
     * code comes last.
     */
    public BackgroundTask(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Always builds a type-27 task. The parameter order differs from the slot order: the unread
     * list goes to fourth and the difference to second, which matches the casts in
     * applyUpdatesDifference.
     */
    public BackgroundTask(MessagesController messagesController, ArrayList unreadMessages, TLRPC.updates_Difference updates_difference, LongSparseArray messagesByDialog) {
        this.type = 27;
        this.first = messagesController;
        this.fourth = unreadMessages;
        this.second = updates_difference;
        this.third = messagesByDialog;
    }

    /**
     * Type 27, posted from case 0 onto the storage queue once every MessageObject has been built.
     * When there are unread messages it hands the difference's users and chats to the UI thread;
     * it persists the raw messages, then requests reply messages for each dialog group.
     */
    private void applyUpdatesDifference() {
        final MessagesController messagesController = (MessagesController) this.first;
        final ArrayList unreadMessages = (ArrayList) this.fourth;
        final TLRPC.updates_Difference updates_difference = (TLRPC.updates_Difference) this.second;
        final LongSparseArray messagesByDialog = (LongSparseArray) this.third;
        // With no unread messages, no UI runnable is posted; storing the messages and loading
        // replies still happen.
        // UpdatesRunnable is written for an Updates: it carries the difference's users and chats,
        // which the unread messages' senders and dialogs resolve through.
        if (!unreadMessages.isEmpty()) {
            TLRPC.Updates updates = new TLRPC.Updates();
            updates.users = updates_difference.users;
            updates.chats = updates_difference.chats;
            AndroidUtilities.runOnUIThread(new UpdatesRunnable(messagesController, updates, false, 23));
        }
        // Persists every entry of new_messages, including the decrypted messages that case 0
        // appended, with the current autodownload mask.
        messagesController.getMessagesStorage().putMessages(updates_difference.new_messages, true, false, false, messagesController.getDownloadController().getCurrentDownloadMask(), false, 0, 0L);
        // Keys are dialog ids and values are the MessageObject lists that case 0 grouped; each
        // dialog gets its own reply lookup and its own callback holding that id and list.
        for (int i = 0; i < messagesByDialog.size(); i++) {
            final long dialogId = messagesByDialog.keyAt(i);
            final ArrayList dialogMessages = (ArrayList) messagesByDialog.valueAt(i);
            messagesController.getMediaDataController().loadReplyMessagesForMessages(dialogMessages, dialogId, 0, 0L, new ReplyMessagesCallback(messagesController, dialogId, dialogMessages, 3), 0, null);
        }
    }

    /**
     * Type 28: replaces the in-memory dialog set with a freshly loaded one. Old non-encrypted
     * dialogs and their cached messages are purged first, then the dialogs in third are inserted
     * with their messages from fourth, and allDialogs is rebuilt. After that, folders 0 and 1 are
     * marked loaded, paging of folder 0 may continue, and listeners are told.
     */
    private void applyDialogs() {
        MessagesController messagesController = (MessagesController) this.first;
        TLRPC.messages_Dialogs messages_dialogs = (TLRPC.messages_Dialogs) this.second;
        LongSparseArray newDialogs = (LongSparseArray) this.third;
        LongSparseArray newMessages = (LongSparseArray) this.fourth;
        // The loading flag is cleared first, so anything checking it during the rest of this
        // method sees loading as finished.
        messagesController.loadingDialogs = false;
        messagesController.putDialogs(messages_dialogs.dialogs);
        MediaDataController mediaDataController = messagesController.getMediaDataController();
        // Existing drafts are dropped before the insertion loop, which saves again each
        // TL_draftMessage that comes with the new dialogs.
        mediaDataController.clearAllDrafts(false);
        mediaDataController.loadDraftsIfNeed();
        messagesController.putUsers(messages_dialogs.users, false);
        messagesController.putChats(messages_dialogs.chats, false);
        // Encrypted dialogs are skipped, so they stay in dialogsById and dialogMessages and
        // reappear when allDialogs is rebuilt below.
        for (int i = 0; i < messagesController.allDialogs.size(); i++) {
            TLRPC.Dialog dialog = (TLRPC.Dialog) messagesController.allDialogs.get(i);
            if (!PeerUtils.isEncryptedDialogId(dialog.id)) {
                messagesController.dialogsById.remove(dialog.id);
                ArrayList arrayList2 = (ArrayList) messagesController.dialogMessages.get(dialog.id);
                messagesController.dialogMessages.remove(dialog.id);
                if (arrayList2 != null) {
                    for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                        MessageObject messageObject = (MessageObject) arrayList2.get(i2);
                        if (messageObject != null) {
                            // Mirrors the insertion loop, which puts only messages with channel_id
                            // 0 into messagesById, so only those are removed here.
                            if (messageObject.messageOwner.peer_id.channel_id == 0) {
                                messagesController.messagesById.remove(messageObject.getId());
                            }
                            long j = messageObject.messageOwner.random_id;
                            // A random_id of 0 is never indexed, by this loop or by the insertion
                            // loop below, so it is neither removed nor added.
                            if (j != 0) {
                                messagesController.messagesByRandomId.remove(j);
                            }
                        }
                    }
                }
            }
        }
        // Each new dialog is stored under its key, and its message list is fetched by dialog2.id.
        // A missing list is stored as null, and the message indexes are then left untouched.
        for (int i3 = 0; i3 < newDialogs.size(); i3++) {
            long keyAt = newDialogs.keyAt(i3);
            TLRPC.Dialog dialog2 = (TLRPC.Dialog) newDialogs.valueAt(i3);
            TLRPC.DraftMessage draftMessage = dialog2.draft;
            if (draftMessage instanceof TLRPC.TL_draftMessage) {
                mediaDataController.saveDraft(dialog2.id, 0L, draftMessage, null, false);
            }
            messagesController.dialogsById.put(keyAt, dialog2);
            ArrayList arrayList3 = (ArrayList) newMessages.get(dialog2.id);
            messagesController.dialogMessages.put(keyAt, arrayList3);
            if (arrayList3 != null) {
                for (int i4 = 0; i4 < arrayList3.size(); i4++) {
                    MessageObject messageObject2 = (MessageObject) arrayList3.get(i4);
                    if (messageObject2 != null && messageObject2.messageOwner.peer_id.channel_id == 0) {
                        messagesController.messagesById.put(messageObject2.getId(), messageObject2);
                        int i5 = messageObject2.messageOwner.date;
                        // Keeps minMessageDate at the oldest date seen: with a current minimum of
                        // 1000 and a message dated 900, the minimum becomes 900; a message dated
                        // 1200 leaves it at 1000.
                        if (i5 < messagesController.minMessageDate) {
                            messagesController.minMessageDate = i5;
                        }
                        long j2 = messageObject2.messageOwner.random_id;
                        if (j2 != 0) {
                            messagesController.messagesByRandomId.put(j2, messageObject2);
                        }
                    }
                }
            }
            messagesController.dialogTracker.markChanged(keyAt);
        }
        // allDialogs is rebuilt from dialogsById, so it holds the kept encrypted dialogs plus the
        // new ones, minus any id present in hiddenDialogs.
        messagesController.allDialogs.clear();
        int size = messagesController.dialogsById.size();
        for (int i6 = 0; i6 < size; i6++) {
            TLRPC.Dialog dialog3 = (TLRPC.Dialog) messagesController.dialogsById.valueAt(i6);
            if (messagesController.hiddenDialogs.indexOfKey(dialog3.id) < 0) {
                messagesController.allDialogs.add(dialog3);
            }
        }
        messagesController.refreshDialogs(null);
        // Both folders 0 and 1 are marked loaded and not loading, even though only folder 0 may be
        // paged further below.
        messagesController.foldersLoaded.put(0, true);
        messagesController.foldersLoading.put(0, false);
        messagesController.foldersLoaded.put(1, true);
        messagesController.foldersLoading.put(1, false);
        int dialogsLoadState = messagesController.getUserConfig().getDialogsLoadState(0);
        long[] loadedDialogIds = messagesController.getUserConfig().getLoadedDialogIds(0);
        // Folder 0 is paged further, 100 at a time, only when its load state is below 400 and its
        // first loaded id is neither -1 nor Integer.MAX_VALUE. For example, state 200 with id 5
        // triggers loadDialogs; state 400 skips it.
        if (dialogsLoadState < 400) {
            long j3 = loadedDialogIds[0];
            if (j3 != -1 && j3 != Integer.MAX_VALUE) {
                messagesController.loadDialogs(0, 0, 100, false, null);
            }
        }
        messagesController.getNotificationCenter().postNotificationName(NotificationCenter.dialogsLoaded);
    }

    /**
     * Dispatches on type. Each case casts the slots it needs, does its work and returns; nothing
     * is shared between cases except through the objects passed in.
     */
    @Override
    public final void run() {
        switch (this.type) {
            // Processes a server updates difference. It decrypts secret messages, wraps the plain
            // messages and works out which are unread, groups them by dialog, and queues a type-27
            // task to store them. Other updates are then applied, and the sync state is saved
            // according to the variant of the difference.
            case 0:
                MessagesController messagesController = (MessagesController) this.first;
                TLRPC.updates_Difference updates_difference = (TLRPC.updates_Difference) this.second;
                LongSparseArray users = (LongSparseArray) this.third;
                LongSparseArray chats = (LongSparseArray) this.fourth;
                // When there are neither plain nor encrypted messages, the whole decrypt, wrap and
                // store step is skipped, but other updates and state saving still run.
                if (!updates_difference.new_messages.isEmpty() || !updates_difference.new_encrypted_messages.isEmpty()) {
                    LongSparseArray messagesByDialog = new LongSparseArray();
                    // Decrypted results are appended to new_messages, so the loop below wraps them
                    // and type 27 stores them with the rest; a null or empty result adds nothing.
                    for (int i2 = 0; i2 < updates_difference.new_encrypted_messages.size(); i2++) {
                        ArrayList decryptMessage = messagesController.getSecretChatHelper().decryptMessage(updates_difference.new_encrypted_messages.get(i2));
                        if (decryptMessage != null && !decryptMessage.isEmpty()) {
                            updates_difference.new_messages.addAll(decryptMessage);
                        }
                    }
                    ImageLoader.saveMessagesThumbs(updates_difference.new_messages);
                    ArrayList<MessageObject> unreadMessages = new ArrayList<>();
                    long clientUserId = messagesController.getUserConfig().getClientUserId();
                    for (int i3 = 0; i3 < updates_difference.new_messages.size(); i3++) {
                        TLRPC.Message message = updates_difference.new_messages.get(i3);
                        // TL_messageEmpty entries are neither wrapped nor grouped, but they stay
                        // in new_messages and are still passed to storage by type 27.
                        if (!(message instanceof TLRPC.TL_messageEmpty)) {
                            MessageObject.getDialogId(message);
                            // Unread status is worked out only for non-encrypted dialogs;
                            // encrypted messages keep the unread flags they came with.
                            if (!PeerUtils.isEncryptedDialogId(message.dialog_id)) {
                                TLRPC.MessageAction messageAction = message.action;
                                // When a bot is removed from a chat, a keyboard-hide markup is
                                // attached and flag bit 64 is set. The user is looked up in the
                                // users map held in third.
                                if (messageAction instanceof TLRPC.TL_messageActionChatDeleteUser) {
                                    TLRPC.User user = (TLRPC.User) users.get(messageAction.user_id);
                                    if (user != null && user.bot) {
                                        message.reply_markup = new TLRPC.TL_replyKeyboardHide();
                                        message.flags |= 64;
                                    }
                                }
                                TLRPC.MessageAction messageAction2 = message.action;
                                // Migration and channel-creation service messages are always
                                // marked read, for both text and media, and they bypass the unread
                                // cache.
                                if ((messageAction2 instanceof TLRPC.TL_messageActionChatMigrateTo) || (messageAction2 instanceof TLRPC.TL_messageActionChannelCreate)) {
                                    message.unread = false;
                                    message.media_unread = false;
                                } else {
                                    // The read mark per dialog is cached separately for outgoing
                                    // and incoming messages and loaded from storage only on a
                                    // cache miss. A message is unread when its id exceeds that
                                    // mark: with a cached 150, id 151 is unread and id 150 is
                                    // read.
                                    ConcurrentHashMap concurrentHashMap;
                                    if (message.out) {
                                        concurrentHashMap = messagesController.outgoingUnread;
                                    } else {
                                        concurrentHashMap = messagesController.incomingUnread;
                                    }
                                    Integer num = (Integer) concurrentHashMap.get(message.dialog_id);
                                    if (num == null) {
                                        num = messagesController.getMessagesStorage().getUnreadCount(message.dialog_id, message.out);
                                        concurrentHashMap.put(message.dialog_id, num);
                                    }
                                    message.unread = num.intValue() < message.id;
                                }
                            }
                            // Messages in the dialog whose id equals the client's own user id are
                            // forced to read and outgoing, overriding the unread result above.
                            long j = message.dialog_id;
                            if (j == clientUserId) {
                                message.unread = false;
                                message.media_unread = false;
                                message.out = true;
                            }
                            // Whether the dialog is in silentDialogs is passed as both of the last
                            // two MessageObject arguments.
                            boolean contains = messagesController.silentDialogs.contains(j);
                            MessageObject messageObject = new MessageObject(messagesController.currentAccount, message, users, chats, contains, contains);
                            // Collects incoming unread messages, plus outgoing ones flagged
                            // from_scheduled; type 27 posts this list to the UI thread.
                            if ((!messageObject.isOut() || messageObject.messageOwner.from_scheduled) && messageObject.isUnread()) {
                                unreadMessages.add(messageObject);
                            }
                            // Groups every wrapped message by dialog id, creating each list on
                            // first use; this map drives the per-dialog reply loading in type 27.
                            ArrayList dialogMessages = (ArrayList) messagesByDialog.get(message.dialog_id);
                            if (dialogMessages == null) {
                                dialogMessages = new ArrayList();
                                messagesByDialog.put(message.dialog_id, dialogMessages);
                            }
                            dialogMessages.add(messageObject);
                        }
                    }
                    // Hands off only after every message has been wrapped and grouped, because the
                    // storage task reads these lists; processPending runs after the hand-off.
                    messagesController.getMessagesStorage().storageQueue.postRunnable(new BackgroundTask(messagesController, unreadMessages, updates_difference, messagesByDialog));
                    messagesController.getSecretChatHelper().processPending();
                }
                // Non-message updates are applied whether or not the difference carried messages,
                // using the users and chats that came with it.
                if (!updates_difference.other_updates.isEmpty()) {
                    messagesController.processUpdates(updates_difference.other_updates, updates_difference.users, updates_difference.chats, true, 0);
                }
                // A full difference ends updating and saves seq, date, pts and qts. A slice saves
                // only date, pts and qts from its intermediate state and leaves isUpdating as it
                // was. An empty difference ends updating and saves only seq and date.
                if (updates_difference instanceof TLRPC.TL_updates_difference) {
                    messagesController.isUpdating = false;
                    messagesController.getMessagesStorage().setSeq(updates_difference.state.seq);
                    messagesController.getMessagesStorage().setDate(updates_difference.state.date);
                    messagesController.getMessagesStorage().setPts(updates_difference.state.pts);
                    messagesController.getMessagesStorage().setQts(updates_difference.state.qts);
                    FileLog.d("received difference: isUpdating = false");
                    messagesController.getConnectionsManager().setIsUpdating(false);
                    // Dialog state is reset for indices 0, 1 and 2, always with the argument 1.
                    for (int i4 = 0; i4 < 3; i4++) {
                        messagesController.resetDialogState(i4, 1);
                    }
                } else if (updates_difference instanceof TLRPC.TL_updates_differenceSlice) {
                    messagesController.getMessagesStorage().setDate(updates_difference.intermediate_state.date);
                    messagesController.getMessagesStorage().setPts(updates_difference.intermediate_state.pts);
                    messagesController.getMessagesStorage().setQts(updates_difference.intermediate_state.qts);
                } else if (updates_difference instanceof TLRPC.TL_updates_differenceEmpty) {
                    messagesController.isUpdating = false;
                    messagesController.getMessagesStorage().setSeq(updates_difference.seq);
                    messagesController.getMessagesStorage().setDate(updates_difference.date);
                    messagesController.getConnectionsManager().setIsUpdating(false);
                    FileLog.d("received differenceEmpty: isUpdating = false");
                    for (int i5 = 0; i5 < 3; i5++) {
                        messagesController.resetDialogState(i5, 1);
                    }
                }
                // Each value is read after refreshState, and saveState receives seq, pts, date and
                // qts in that order. For a slice, seq is therefore whatever it held before this
                // difference.
                MessagesStorage messagesStorage = messagesController.getMessagesStorage();
                MessagesStorage messagesStorage2 = messagesController.getMessagesStorage();
                messagesStorage2.refreshState();
                int i6 = messagesStorage2.seqValue;
                MessagesStorage messagesStorage3 = messagesController.getMessagesStorage();
                messagesStorage3.refreshState();
                int i7 = messagesStorage3.ptsValue;
                MessagesStorage messagesStorage4 = messagesController.getMessagesStorage();
                messagesStorage4.refreshState();
                int i8 = messagesStorage4.dateValue;
                MessagesStorage messagesStorage5 = messagesController.getMessagesStorage();
                messagesStorage5.refreshState();
                messagesStorage.saveState(i6, i7, i8, messagesStorage5.qtsValue);
                // Logging is the only extra step; both branches end the case.
                if (BuildVars.LOGS_ENABLED) {
                    MessagesStorage messagesStorage6 = messagesController.getMessagesStorage();
                    messagesStorage6.refreshState();
                    int i9 = messagesStorage6.dateValue;
                    MessagesStorage messagesStorage7 = messagesController.getMessagesStorage();
                    messagesStorage7.refreshState();
                    int i10 = messagesStorage7.ptsValue;
                    MessagesStorage messagesStorage8 = messagesController.getMessagesStorage();
                    messagesStorage8.refreshState();
                    FileLog.d("received difference with date = " + i9 + " pts = " + i10 + " seq = " + messagesStorage8.seqValue + " messages = " + updates_difference.new_messages.size() + " users = " + updates_difference.users.size() + " chats = " + updates_difference.chats.size() + " other updates = " + updates_difference.other_updates.size());
                    return;
                }
                return;
            // Reports a failed chat creation to the user, then posts folderUpdated.
            case 1:
                MessagesController messagesController2 = (MessagesController) this.first;
                TLRPC.TL_error tL_error = (TLRPC.TL_error) this.second;
                BaseFragment baseFragment = (BaseFragment) this.third;
                TLRPC.TL_messages_createChat tL_messages_createChat = (TLRPC.TL_messages_createChat) this.fourth;
                ChatCreateErrors.showError(messagesController2.currentAccount, tL_error, baseFragment, tL_messages_createChat);
                messagesController2.getNotificationCenter().postNotificationName(NotificationCenter.folderUpdated);
                return;
            // Same as the previous case, for channel creation.
            case 2:
                MessagesController messagesController3 = (MessagesController) this.first;
                TLRPC.TL_error tL_error2 = (TLRPC.TL_error) this.second;
                BaseFragment baseFragment2 = (BaseFragment) this.third;
                TLRPC.TL_channels_createChannel tL_channels_createChannel = (TLRPC.TL_channels_createChannel) this.fourth;
                ChatCreateErrors.showError(messagesController3.currentAccount, tL_error2, baseFragment2, tL_channels_createChannel);
                messagesController3.getNotificationCenter().postNotificationName(NotificationCenter.folderUpdated);
                return;
            // Reports a failed admin edit with Boolean.FALSE as the extra argument; unlike the two
            // cases above, it posts no notification.
            case 3:
                MessagesController messagesController4 = (MessagesController) this.first;
                TLRPC.TL_error tL_error3 = (TLRPC.TL_error) this.second;
                BaseFragment baseFragment3 = (BaseFragment) this.third;
                TLRPC.TL_messages_editChatAdmin tL_messages_editChatAdmin = (TLRPC.TL_messages_editChatAdmin) this.fourth;
                ChatCreateErrors.showError(messagesController4.currentAccount, tL_error3, baseFragment3, tL_messages_editChatAdmin, Boolean.FALSE);
                return;
            // The callback runs here only when forwardMessages returns true; on false this case
            // does nothing more.
            case 4:
                AccountInstance accountInstance = (AccountInstance) this.first;
                TLRPC.TL_messages_forwardMessages tL_messages_forwardMessages = (TLRPC.TL_messages_forwardMessages) this.second;
                ArrayList arrayList3 = (ArrayList) this.third;
                ForwardCallback forwardCallback = (ForwardCallback) this.fourth;
                if (TopicManager.forAccount(accountInstance.currentAccount).forwardMessages(tL_messages_forwardMessages, arrayList3, forwardCallback)) {
                    forwardCallback.run();
                    return;
                }
                return;
            // Handles an inline bot reply. The helper's signRequestId is reset to 0 before anything else, so
            // an error still clears it. An error gives result 1 with no text. Otherwise each
            // article result carrying a text message is mapped to a code and passed to the
            // callback, so the callback may run several times, or not at all when no result
            // matches.
            case 5:
                AiBotHelper aiBotHelper = (AiBotHelper) this.first;
                TLRPC.TL_error tL_error4 = (TLRPC.TL_error) this.second;
                TLObject tLObject = (TLObject) this.third;
                BotCallback botCallback = (BotCallback) this.fourth;
                aiBotHelper.signRequestId = 0;
                if (tL_error4 != null) {
                    botCallback.onResult(1, null);
                    return;
                }
                TLRPC.messages_BotResults messages_botresults = (TLRPC.messages_BotResults) tLObject;
                int size = messages_botresults.results.size();
                for (int i11 = 0; i11 < size; i11++) {
                    TLRPC.BotInlineResult botInlineResult = messages_botresults.results.get(i11);
                    if ("article".equals(botInlineResult.type)) {
                        TLRPC.BotInlineMessage botInlineMessage = botInlineResult.send_message;
                        if (botInlineMessage instanceof TLRPC.TL_botInlineMessageText) {
                            TLRPC.TL_botInlineMessageText tL_botInlineMessageText = (TLRPC.TL_botInlineMessageText) botInlineMessage;
                            String str = null;
                            int resultCode;
                            // The keywords are matched ignoring case: an empty text or
                            // "unavailable" gives 1, "blocked" 3, "kicked" 4 and "no_start" 5; any
                            // other text is parsed as a minutes and sign pair.
                            if (TextUtils.isEmpty(tL_botInlineMessageText.message) || "unavailable".equalsIgnoreCase(tL_botInlineMessageText.message)) {
                                resultCode = 1;
                            } else if ("blocked".equalsIgnoreCase(tL_botInlineMessageText.message)) {
                                resultCode = 3;
                            } else if ("kicked".equalsIgnoreCase(tL_botInlineMessageText.message)) {
                                resultCode = 4;
                            } else if ("no_start".equalsIgnoreCase(tL_botInlineMessageText.message)) {
                                resultCode = 5;
                            } else {
                                // Result 1 stays unless the pair parses to a non-zero minute
                                // count.
                                resultCode = 1;
                                // Expected form: "<minutes>,<sign>"
                                String[] split = tL_botInlineMessageText.message.split(",");
                                // The text must split into exactly two non-empty parts. "30,s"
                                // stores sign "s" expiring 30 × 60000 = 1,800,000 ms from now and
                                // gives result 0. "0,s" and "x,s" leave minutes at 0 and give 1
                                // with nothing stored, and "30,s,t" has three parts and also gives
                                // 1.
                                if (split.length == 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                                    int minutes = 0;
                                    try {
                                        minutes = Integer.parseInt(split[0]);
                                    } catch (Exception e) {
                                    }
                                    if (minutes != 0) {
                                        str = split[1];
                                        // Multiplying by 60000L makes the product a long, so large
                                        // minute counts cannot overflow int; commit writes
                                        // synchronously before the callback runs.
                                        AndroidUtilities.getPrefs(UserConfig.PREFS_MODE, "ai_tools").edit().putString("sign", str).putLong("sign_expire", minutes * 60000L + System.currentTimeMillis()).commit();
                                        resultCode = 0;
                                    }
                                }
                            }
                            botCallback.onResult(resultCode, str);
                        }
                    }
                }
                return;
            // Times one pass of media existence checks. jArr[0] receives the elapsed milliseconds
            // only if every check finishes. Once the try is entered, the finally releases the
            // waiting thread even when a check throws.
            case 6:
                MediaCheckTask mediaCheckTask = (MediaCheckTask) this.first;
                ArrayList arrayList4 = (ArrayList) this.second;
                long[] jArr = (long[]) this.third;
                CountDownLatch countDownLatch = (CountDownLatch) this.fourth;
                long currentTimeMillis2 = System.currentTimeMillis();
                mediaCheckTask.prepare();
                try {
                    for (int i20 = 0; i20 < arrayList4.size(); i20++) {
                        ((MessageObject) arrayList4.get(i20)).checkMediaExistance(false);
                    }
                    jArr[0] = System.currentTimeMillis() - currentTimeMillis2;
                } catch (Throwable th) {
                    FileLog.e(th);
                } finally {
                    countDownLatch.countDown();
                }
                return;
            // Groups dialog requests by the dialog each resolves to. One DialogInfo is reused as
            // scratch for every lookup. Requests whose lookup is null or has dialog id 0 are
            // dropped, and needsSync is set only when the found type equals 23. prepare() runs
            // inside the try, so the latch is always counted down.
            case 7:
                MediaCheckTask mediaCheckTask2 = (MediaCheckTask) this.first;
                ArrayList arrayList5 = (ArrayList) this.second;
                android.util.LongSparseArray longSparseArray4 = (android.util.LongSparseArray) this.third;
                CountDownLatch countDownLatch2 = (CountDownLatch) this.fourth;
                try {
                    mediaCheckTask2.prepare();
                    DialogInfo dialogInfo = new DialogInfo();
                    for (int i12 = 0; i12 < arrayList5.size(); i12++) {
                        DialogInfo findDialogInfo = mediaCheckTask2.findDialogInfo(((DialogRequest) arrayList5.get(i12)).dialogId, dialogInfo);
                        if (findDialogInfo != null && findDialogInfo.dialogId != 0) {
                            ArrayList arrayList6 = (ArrayList) longSparseArray4.get(findDialogInfo.dialogId);
                            if (arrayList6 == null) {
                                arrayList6 = new ArrayList();
                                longSparseArray4.put(findDialogInfo.dialogId, arrayList6);
                            }
                            ((DialogRequest) arrayList5.get(i12)).needsSync = findDialogInfo.type == 23;
                            arrayList6.add((DialogRequest) arrayList5.get(i12));
                        }
                    }
                } catch (Throwable th2) {
                    FileLog.e(th2);
                } finally {
                    countDownLatch2.countDown();
                }
                return;
            // Delegates entirely; the slots are passed in order as controller, two strings and a
            // story callback.
            case 8:
                FileRefController.updateFileReference((FileRefController) this.first, (String) this.second, (String) this.third, (StoryFileCallback) this.fourth);
                return;
            // Deletes the selected dialogs. It posts a type-11 task to the storage queue, blocks
            // until that task counts the latch down, then posts type 14 to the UI thread with the
            // ids the deletion collected. An interrupted wait is ignored, so the UI step still
            // runs.
            case 9:
                AccountInfo accountInfo = (AccountInfo) this.first;
                LongSparseIntArray longSparseIntArray = (LongSparseIntArray) this.second;
                ActionBarDialog actionBarDialog = (ActionBarDialog) this.third;
                AlertDialogDecoration alertDialogDecoration = (AlertDialogDecoration) this.fourth;
                ArrayList arrayList7 = new ArrayList();
                CountDownLatch countDownLatch3 = new CountDownLatch(1);
                MessagesStorage.getInstance(accountInfo.accountId).storageQueue.postRunnable(new BackgroundTask(accountInfo, longSparseIntArray, arrayList7, countDownLatch3, 11));
                try {
                    countDownLatch3.await();
                } catch (Exception unused) {
                }
                AndroidUtilities.runOnUIThread(new BackgroundTask(actionBarDialog, accountInfo, arrayList7, alertDialogDecoration, 14));
                return;
            // Dismiss failures are only logged, so the snackbar logic still runs. Nothing is shown
            // while an import is active. Otherwise an empty dialog list together with iArr[0] == 0
            // shows the error text, and any other outcome shows the plural count of added chats.
            case 10:
                ActionBarDialog actionBarDialog2 = (ActionBarDialog) this.first;
                TLRPC.messages_Dialogs messages_dialogs = (TLRPC.TL_messages_dialogs) this.second;
                int[] iArr = (int[]) this.third;
                BaseFragment baseFragment4 = (BaseFragment) this.fourth;
                try {
                    actionBarDialog2.dismiss();
                } catch (Exception e2) {
                    FileLog.e(e2);
                }
                if (!ImportState.isActive) {
                    if (messages_dialogs.dialogs.isEmpty() && iArr[0] == 0) {
                        com.google.android.gms.measurement.internal.UiHelpers.showNotice(null, R.string.BotOperationsError, SnackBarBuilder.make(baseFragment4), null);
                        return;
                    } else {
                        SnackBarBuilder.make(baseFragment4).setText(LocaleController.getPluralString(messages_dialogs.dialogs.size(), "BotOperationsChatAdded")).show();
                        return;
                    }
                }
                return;
            // Storage-queue half of case 9. For every dialog id, it deletes that dialog's rows
            // from each table and collects the id for case 14. Ids are concatenated as plain
            // numbers. An exception is logged and stops the loop, leaving later ids undeleted and
            // uncollected. The latch is counted down after the catch, so the waiting task is
            // released in that case too.
            case 11:
                AccountInfo accountInfo2 = (AccountInfo) this.first;
                LongSparseIntArray longSparseIntArray2 = (LongSparseIntArray) this.second;
                ArrayList arrayList8 = (ArrayList) this.third;
                CountDownLatch countDownLatch4 = (CountDownLatch) this.fourth;
                SQLiteDatabase database = MessagesStorage.getInstance(accountInfo2.accountId).database;
                try {
                    for (int i14 = 0; i14 < longSparseIntArray2.size(); i14++) {
                        long dialogId = longSparseIntArray2.keyAt(i14);
                        arrayList8.add(Long.valueOf(dialogId));
                        database.executeFast("DELETE FROM dialogs WHERE did = " + dialogId).stepThis().dispose();
                        database.executeFast("DELETE FROM chat_pinned_v2 WHERE uid = " + dialogId).stepThis().dispose();
                        database.executeFast("DELETE FROM chat_pinned_count WHERE uid = " + dialogId).stepThis().dispose();
                        database.executeFast("DELETE FROM channel_users_v2 WHERE did = " + dialogId).stepThis().dispose();
                        database.executeFast("DELETE FROM search_recent WHERE did = " + dialogId).stepThis().dispose();
                        // chat_settings_v2 is keyed by the negated dialog id, so dialog -123
                        // deletes uid 123; encrypted and non-chat dialogs have no row there to
                        // delete.
                        if (!PeerUtils.isEncryptedDialogId(dialogId) && PeerUtils.isChatDialogId(dialogId)) {
                            database.executeFast("DELETE FROM chat_settings_v2 WHERE uid = " + (-dialogId)).stepThis().dispose();
                        }
                        database.executeFast("DELETE FROM messages_v2 WHERE uid = " + dialogId).stepThis().dispose();
                        database.executeFast("DELETE FROM bot_keyboard WHERE uid = " + dialogId).stepThis().dispose();
                        database.executeFast("DELETE FROM bot_keyboard_topics WHERE uid = " + dialogId).stepThis().dispose();
                        database.executeFast("DELETE FROM media_counts_v2 WHERE uid = " + dialogId).stepThis().dispose();
                        database.executeFast("DELETE FROM media_v4 WHERE uid = " + dialogId).stepThis().dispose();
                        database.executeFast("DELETE FROM messages_holes WHERE uid = " + dialogId).stepThis().dispose();
                        database.executeFast("DELETE FROM media_holes_v2 WHERE uid = " + dialogId).stepThis().dispose();
                    }
                    // The cache is told to drop exactly the ids that were deleted, after readiness
                    // has been set to false.
                    MessagesStorage.getInstance(accountInfo2.accountId).setReady(false);
                    MessagesStorage.getInstance(accountInfo2.accountId).removeDialogsFromCache(arrayList8);
                } catch (Exception e3) {
                    MessagesStorage.getInstance(accountInfo2.accountId).logError(e3, true);
                }
                countDownLatch4.countDown();
                return;
            // Adds folder slots. After the progress dialog is dismissed, an empty list shows the
            // error text. Otherwise each slot is applied in memory and saved by a task on the
            // storage queue, then folderAdded is posted and the plural count is shown.
            case 12:
                ActionBarDialog actionBarDialog3 = (ActionBarDialog) this.first;
                ArrayList arrayList9 = (ArrayList) this.second;
                BaseFragment baseFragment5 = (BaseFragment) this.third;
                AccountInfo accountInfo3 = (AccountInfo) this.fourth;
                try {
                    actionBarDialog3.dismiss();
                } catch (Exception e4) {
                    FileLog.e(e4);
                }
                if (arrayList9.isEmpty()) {
                    com.google.android.gms.measurement.internal.UiHelpers.showNotice(null, R.string.BotOperationsError, SnackBarBuilder.make(baseFragment5), null);
                    return;
                }
                Iterator it = arrayList9.iterator();
                while (it.hasNext()) {
                    DialogSlot dialogSlot = (DialogSlot) it.next();
                    MessagesController.getInstance(accountInfo3.accountId).updateDialogSlot(dialogSlot, false);
                    MessagesStorage messagesStorage9 = MessagesStorage.getInstance(accountInfo3.accountId);
                    messagesStorage9.storageQueue.postRunnable(new FolderUpdateTask(messagesStorage9, dialogSlot, false, 11));
                }
                NotificationCenter.getInstance(accountInfo3.accountId).postNotificationName(NotificationCenter.folderAdded);
                SnackBarBuilder.make(baseFragment5).setText(LocaleController.getPluralString(arrayList9.size(), "BotOperationsFolderAdded")).show();
                return;
            // Persists imported messages, then writes each hole record through one prepared
            // statement. requery resets it before each new set of bindings.
            case 13:
                AccountInfo accountInfo4 = (AccountInfo) this.first;
                TLRPC.messages_Dialogs messages_dialogs2 = (TLRPC.TL_messages_dialogs) this.second;
                ArrayList arrayList10 = (ArrayList) this.third;
                CountDownLatch countDownLatch5 = (CountDownLatch) this.fourth;
                MessagesStorage.getInstance(accountInfo4.accountId).putMessages(messages_dialogs2.messages, false, false, false, 0, false, 0, 0L);
                SQLitePreparedStatement executeFast = null;
                try {
                    executeFast = MessagesStorage.getInstance(accountInfo4.accountId).database.executeFast("REPLACE INTO messages_holes VALUES(?, ?, ?)");
                    int size2 = arrayList10.size();
                    int i21 = 0;
                    while (i21 < size2) {
                        Object obj2 = arrayList10.get(i21);
                        i21++;
                        HoleRecord holeRecord = (HoleRecord) obj2;
                        executeFast.requery();
                        executeFast.bindLong(1, holeRecord.dialogId);
                        executeFast.bindInteger(2, holeRecord.start);
                        executeFast.bindInteger(3, holeRecord.end);
                        executeFast.step();
                    }
                    // Disposing inside the try and then nulling the reference keeps the finally
                    // from disposing twice; the finally only covers the case where a step threw.
                    executeFast.dispose();
                    executeFast = null;
                } catch (Exception e5) {
                    MessagesStorage.getInstance(accountInfo4.accountId).logError(e5, true);
                } finally {
                    if (executeFast != null) {
                        executeFast.dispose();
                    }
                }
                // The latch is counted down after the storage work, even when writing the holes
                // failed.
                countDownLatch5.countDown();
                return;
            // UI half of case 9. It removes the deleted ids from dialogsById and rebuilds
            // allDialogs without hidden dialogs, the same way applyDialogs does. It then
            // refreshes, posts dialogsLoaded and finally runs the decoration callback.
            case 14:
                ActionBarDialog actionBarDialog4 = (ActionBarDialog) this.first;
                AccountInfo accountInfo5 = (AccountInfo) this.second;
                ArrayList arrayList11 = (ArrayList) this.third;
                AlertDialogDecoration alertDialogDecoration2 = (AlertDialogDecoration) this.fourth;
                try {
                    actionBarDialog4.dismiss();
                } catch (Exception e6) {
                    FileLog.e(e6);
                }
                MessagesController messagesController5 = MessagesController.getInstance(accountInfo5.accountId);
                Iterator it2 = arrayList11.iterator();
                while (it2.hasNext()) {
                    messagesController5.dialogsById.remove(((Long) it2.next()).longValue());
                }
                messagesController5.allDialogs.clear();
                int size3 = messagesController5.dialogsById.size();
                for (int i16 = 0; i16 < size3; i16++) {
                    TLRPC.Dialog dialog4 = (TLRPC.Dialog) messagesController5.dialogsById.valueAt(i16);
                    if (messagesController5.hiddenDialogs.indexOfKey(dialog4.id) < 0) {
                        messagesController5.allDialogs.add(dialog4);
                    }
                }
                messagesController5.refreshDialogs(null);
                messagesController5.getNotificationCenter().postNotificationName(NotificationCenter.dialogsLoaded);
                alertDialogDecoration2.run();
                return;
            // Shares the exported file only when one was produced. The caption is a plural string
            // built from the counts of dialogs and messages.
            case 15:
                ActionBarDialog actionBarDialog5 = (ActionBarDialog) this.first;
                File file = (File) this.second;
                BaseFragment baseFragment6 = (BaseFragment) this.third;
                TLRPC.messages_Dialogs messages_dialogs3 = (TLRPC.TL_messages_dialogs) this.fourth;
                try {
                    actionBarDialog5.dismiss();
                } catch (Exception e7) {
                    FileLog.e(e7);
                }
                if (file != null) {
                    ImportState.shareFile(baseFragment6, file, "application/octet-stream", LocaleController.formatPluralString(null, null, R.string.BotOperationsChatsCount, messages_dialogs3.dialogs.size(), messages_dialogs3.messages.size()));
                    return;
                }
                return;
            // Reports a completed mission. Users who are not enrolled get NOT_ENROLLED. Mission
            // ids must match graph_task_1 to graph_task_11, so graph_task_12 or graph_task_0 gets
            // INVALID_MISSION. Each stored campaign that parses, is not expired and is active adds
            // one item per matching task that is not yet reported or pending and passes
            // validation.
            case 16:
                GraphPrizeManager graphPrizeManager = (GraphPrizeManager) this.first;
                UpdateBatch updateBatch = (UpdateBatch) this.second;
                String missionType = (String) this.third;
                MissionUsage missionConfig = (MissionUsage) this.fourth;
                if (!graphPrizeManager.getUserConfig().isLoggedIn()) {
                    GraphPrizeManager.notifyMissionCompleted(updateBatch, UpdateResult.NOT_ENROLLED, Collections.emptyList());
                    return;
                }
                if (TextUtils.isEmpty(missionType) || !missionType.matches("graph_task_([1-9]|10|11)")) {
                    GraphPrizeManager.notifyMissionCompleted(updateBatch, UpdateResult.INVALID_MISSION, Collections.emptyList());
                    return;
                }
                ArrayList items = new ArrayList();
                Map<String, ?> all = graphPrizeManager.campaignPrefs().getAll();
                // Expiry is judged against the connection manager's clock, not the device clock.
                long now = graphPrizeManager.getConnectionsManager().getCurrentTimeMillis();
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    // Only entries whose key starts with campaign_ and whose value is a String are
                    // considered; any JSON or day-parsing failure skips that entry.
                    if (entry.getKey().startsWith("campaign_") && (entry.getValue() instanceof String)) {
                        long campaignId;
                        boolean active;
                        List<CampaignDay> days;
                        try {
                            JSONObject jSONObject = new JSONObject((String) entry.getValue());
                            JSONObject jSONObject2 = new JSONObject(jSONObject.toString());
                            campaignId = jSONObject2.getLong("id");
                            active = jSONObject2.getBoolean("active");
                            JSONArray jSONArray = jSONObject2.getJSONArray("days");
                            ArrayList arrayList14 = new ArrayList(jSONArray.length());
                            for (int i17 = 0; i17 < jSONArray.length(); i17++) {
                                arrayList14.add(new CampaignDay(jSONArray.getJSONObject(i17)));
                            }
                            days = Collections.unmodifiableList(arrayList14);
                            jSONObject2.toString();
                        } catch (Exception unused3) {
                            continue;
                        }
                        // The key must name the parsed id exactly: key campaign_7 holding id 8 is
                        // skipped.
                        if (!entry.getKey().equals("campaign_" + campaignId)) {
                            continue;
                        }
                        if (!days.isEmpty()) {
                            // An expired campaign is removed; unparsable end dates skip this check
                            boolean datesParsed = true;
                            long latestEnd = Long.MIN_VALUE;
                            try {
                                for (CampaignDay campaignDay : days) {
                                    // Instant.parse expects ISO-8601 text; one bad date sets
                                    // datesParsed to false, and the campaign is then kept and
                                    // processed.
                                    latestEnd = Math.max(latestEnd, Instant.parse(campaignDay.endsAt).toEpochMilli());
                                }
                            } catch (Exception unused2) {
                                datesParsed = false;
                            }
                            if (datesParsed && now >= latestEnd) {
                                graphPrizeManager.removeCampaign(campaignId);
                                continue;
                            }
                        }
                        // Inactive campaigns are kept but contribute no items.
                        if (active) {
                            for (CampaignDay campaignDay2 : days) {
                                for (Mission missionEntry : (List<Mission>) campaignDay2.missions) {
                                    if (missionType.equals(missionEntry.type)) {
                                        String reportedMissionKey = GraphPrizeManager.reportedMissionKey(campaignId, campaignDay2.id, missionEntry.id);
                                        // An item is added only if its report key is neither
                                        // marked reported in usagePrefs nor in pendingKeys, and
                                        // validateMission returns null.
                                        if (!graphPrizeManager.usagePrefs().getBoolean(reportedMissionKey, false) && !graphPrizeManager.pendingKeys.contains(reportedMissionKey) && graphPrizeManager.validateMission(campaignId, campaignDay2.id, missionEntry.id, missionConfig) == null) {
                                            items.add(new UpdateItem(campaignId, campaignDay2.id, missionEntry.id, null));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // With nothing to report, the batch completes with a null result and an empty
                // list.
                if (items.isEmpty()) {
                    GraphPrizeManager.notifyMissionCompleted(updateBatch, null, Collections.emptyList());
                    return;
                }
                // The one-element array is a counter shared by all the callbacks and starts at the
                // number of items; every callback also gets the same copy of the item list.
                int[] iArr2 = {items.size()};
                ArrayList arrayList15 = new ArrayList(items);
                for (int i18 = 0; i18 < items.size(); i18++) {
                    final UpdateItem updateItem = (UpdateItem) items.get(i18);
                    UserFetchCallback missionReportCallback = new UserFetchCallback(arrayList15, i18, updateItem, iArr2, updateBatch, 1);
                    // Each item's action is posted to the UI thread separately, carrying its
                    // campaign, day and mission keys.
                    AndroidUtilities.runOnUIThread(new DelayedActionRunnable(graphPrizeManager, updateItem.id, updateItem.title, updateItem.subtitle, missionConfig, missionReportCallback));
                }
                return;
            case 17:
                ImageLoader.loadFromLocation((ImageLoader) this.first, (String) this.second, (String) this.third, (ImageLocation) this.fourth);
                return;
            // Users and chats are stored first, so the dialogs handled on the stage queue
            // afterwards can resolve them.
            case 18:
                AccountInstance accountHolder = (AccountInstance) this.first;
                ArrayList arrayList16 = (ArrayList) this.second;
                ArrayList arrayList17 = (ArrayList) this.third;
                ArrayList arrayList18 = (ArrayList) this.fourth;
                accountHolder.getMessagesController().putUsers(arrayList16, true);
                accountHolder.getMessagesController().putChats(arrayList17, true);
                Utilities.stageQueue.postRunnable(new DialogsRunnable(accountHolder, arrayList18, 0));
                return;
            case 19:
                MediaController.handleAudioRecord((MediaController) this.first, (String) this.second, (byte[]) this.third, (MessageObject) this.fourth);
                return;
            case 20:
                MediaController.handleVideoResult((MediaController) this.first, (String) this.second, (String) this.third, (MessageObject) this.fourth);
                return;
            case 21:
                MediaDataController.loadStickerSets((MediaDataController) this.first, (String[]) this.second, (StickerSetRequest) this.third, (ArrayList) this.fourth);
                return;
            // The latch is passed in the first slot here; the loader is given it directly.
            case 22:
                MediaDataController.loadFeaturedStickers((CountDownLatch) this.first, (StickerSetRequest) this.second, (ArrayList) this.third, (String) this.fourth);
                return;
            case 23:
                MediaDataController.loadStickerCatalog((String) this.first, (ArrayList) this.second, (ArrayList) this.third, (AiResultCallback) this.fourth);
                return;
            case 24:
                MediaDataController.loadStickerKeywords((MediaDataController) this.first, (String[]) this.second, (String) this.third, (AiResultCallback) this.fourth);
                return;
            case 25:
                MediaDataController.loadRecentStickers((MediaDataController) this.first, (boolean[]) this.second, (ArrayList[]) this.third, (StickerCallback) this.fourth);
                return;
            // The slots are passed in a different order from the other delegating cases: fourth,
            // first, third, second.
            case 26:
                MediaDataController.applyFeaturedStickers((SharedPreferences) this.fourth, (MediaDataController) this.first, (TLObject) this.third, (TLRPC.TL_error) this.second);
                return;
            // Cases 27 and 28 run the two methods above; case 0 queues type 27 through the
            // four-argument constructor.
            case 27:
                applyUpdatesDifference();
                return;
            case 28:
                applyDialogs();
                return;
            // Any unlisted type: non-empty user and chat lists are stored, replacing existing
            // entries, and the callback always runs, even when both lists are empty.
            default:
                BaseController baseController = (MessagesController) this.first;
                ArrayList arrayList19 = (ArrayList) this.second;
                ArrayList arrayList20 = (ArrayList) this.third;
                final AnimatorCallback animatorCallback = (AnimatorCallback) this.fourth;
                if (!arrayList19.isEmpty()) {
                    baseController.getMessagesController().putUsers(arrayList19, true);
                }
                if (!arrayList20.isEmpty()) {
                    baseController.getMessagesController().putChats(arrayList20, true);
                }
                animatorCallback.run();
                return;
        }
    }
}
