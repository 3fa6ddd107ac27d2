/*
 * Applies a dialog-read event to in-memory state in two steps. Kind 0 only re-posts a kind 1 copy
 * to the UI thread, carrying every field unchanged. Kind 1 processes the dialog's notifications,
 * recomputes its unread count, clears any manual unread mark and notifies listeners.
 */
package org.telegram.messenger;

import org.telegram.messenger.support.LongSparseIntArray;
import org.telegram.tgnet.TLRPC;

public final class DialogReadTask implements Runnable {
    public final MessagesController account;
    public final long dialogId;
    public final int folderId;
    public final int kind;
    public final boolean silent;
    public final int topMessageLimit;
    public final int unreadToClear;

    public DialogReadTask(MessagesController account, long dialogId, int folderId, boolean silent, int unreadToClear, int topMessageLimit, int kind) {
        this.kind = kind;
        this.account = account;
        this.dialogId = dialogId;
        this.folderId = folderId;
        this.silent = silent;
        this.unreadToClear = unreadToClear;
        this.topMessageLimit = topMessageLimit;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AndroidUtilities.runOnUIThread(new DialogReadTask(this.account, this.dialogId, this.folderId, this.silent, this.unreadToClear, this.topMessageLimit, 1));
                return;
            default:
                MessagesController messagesController = this.account;
                // Notifications are processed first, even when the dialog is not present in
                // dialogsById.
                messagesController.getNotificationsController().processReadMessages(null, this.dialogId, this.folderId, 0, this.silent);
                TLRPC.Dialog dialog = (TLRPC.Dialog) messagesController.dialogsById.get(this.dialogId);
                if (dialog != null) {
                    // The old count is kept so the check below can tell whether anything was
                    // unread before.
                    int oldUnreadCount = dialog.unread_count;
                    // An unreadToClear of 0 clears everything. Otherwise, when topMessageLimit is
                    // above top_message, the count drops by unreadToClear, floored at 0. Unless
                    // the limit is Integer.MAX_VALUE, the count is also capped at the limit minus
                    // top_message: count 10, clear 3, top 100, limit 105 gives min(7, 5) = 5. A
                    // limit at or below top_message zeroes the count.
                    if (this.unreadToClear != 0) {
                        if (this.topMessageLimit > dialog.top_message) {
                            dialog.unread_count = Math.max(oldUnreadCount - this.unreadToClear, 0);
                            if (this.topMessageLimit != Integer.MAX_VALUE) {
                                int maxUnread = this.topMessageLimit - dialog.top_message;
                                if (dialog.unread_count > maxUnread) {
                                    dialog.unread_count = maxUnread;
                                }
                            }
                        } else {
                            dialog.unread_count = 0;
                        }
                    } else {
                        dialog.unread_count = 0;
                    }
                    boolean hadUnreadMark = dialog.unread_mark;
                    // A manual unread mark is cleared in memory and in storage, and it counts as
                    // earlier unread state below even when the count was already 0.
                    if (hadUnreadMark) {
                        dialog.unread_mark = false;
                        messagesController.getMessagesStorage().setDialogUnreadMark(dialog.id, false);
                    }
                    if (oldUnreadCount != 0 || hadUnreadMark) {
                        // Only a dialog that had unread state and now has none is marked read. The
                        // loop then re-sorts and posts notification 34 once, stopping at the first
                        // slot whose flags include 0x40.
                        if (dialog.unread_count == 0) {
                            messagesController.markDialogRead(this.dialogId, 0L, null);
                            int i6 = 0;
                            while (true) {
                                DialogSlot[] dialogSlotArr = messagesController.dialogSlots;
                                if (i6 >= dialogSlotArr.length) {
                                    break;
                                }
                                DialogSlot dialogSlot = dialogSlotArr[i6];
                                if (dialogSlot != null && (dialogSlot.flags & 0x40) != 0) {
                                    messagesController.sortDialogs(null);
                                    messagesController.getNotificationCenter().postNotificationName(34);
                                    break;
                                }
                                i6++;
                            }
                        }
                    }
                    // Posted for every dialog found in the map, whether or not anything changed.
                    messagesController.getNotificationCenter().postNotificationName(33, 256);
                }
                // A one-entry array mapping this dialog to 0 is sent even when the dialog was not
                // loaded, so the read update always reaches notifications.
                LongSparseIntArray longSparseIntArray = new LongSparseIntArray(1);
                longSparseIntArray.put(this.dialogId, 0);
                messagesController.getNotificationsController().processDialogsUpdateRead(longSparseIntArray);
                return;
        }
    }
}
