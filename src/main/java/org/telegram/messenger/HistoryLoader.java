/*
 * Loads one page of locally stored rows for a dialog on whatever thread runs it, picking by mode
 * among favorite messages (0), contact change records (1) and contact tracker entries (any other
 * value). Each branch asks for one row more than a page and uses that extra row only to decide
 * whether the end was reached. Users, chats and animated emoji that the rows refer to are read
 * from the same storage before the results leave. Mode 0 calls the account's favorite-messages
 * callback directly, and the contact modes post a runnable to the UI thread.
 */
package org.telegram.messenger;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;

public final class HistoryLoader implements Runnable {
    /**
     * Picks the branch in run and the type that run casts controller to: AccountInstance for 0,
     * UserChangeController for 1, ContactTrackerController otherwise; a mismatch fails with
     * ClassCastException.
     */
    public final int mode;
    public final BaseController controller;
    public final long dialogId;
    // Mode 0 uses this as the query offset, the other modes as the type filter.
    public final int typeOrOffset;
    // Mode 0 passes this back to the callback, the other modes use it as the query offset.
    public final int offset;
    /**
     * Never read here; it is only passed unchanged to whichever callback receives the results.
     */
    public final int tag;

    /**
     * General constructor for any mode, with typeOrOffset placed before dialogId, the reverse of
     * the mode-0 constructor below.
     */
    public HistoryLoader(BaseController controller, int typeOrOffset, long dialogId, int offset, int tag, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.typeOrOffset = typeOrOffset;
        this.dialogId = dialogId;
        this.offset = offset;
        this.tag = tag;
    }

    public HistoryLoader(AccountInstance controller, long dialogId, int typeOrOffset, int offset, int tag) {
        this.mode = 0;
        this.controller = controller;
        this.dialogId = dialogId;
        this.typeOrOffset = typeOrOffset;
        this.offset = offset;
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AccountInstance accountInstance = (AccountInstance) this.controller;
                long dialogId = this.dialogId;
                int tag = this.tag;
                TLRPC.TL_messages_messages result = new TLRPC.TL_messages_messages();
                boolean endReached = false;
                SQLiteCursor cursor = null;
                try {
                    // Sort type 1 orders by when a message was favorited; the same flag later
                    // picks which date column goes into message.date, so the date shown matches
                    // the sort key.
                    boolean byDateAdded = AppPreferences.favoriteMessagesSortType == 1;
                    ArrayList usersToLoad = new ArrayList();
                    ArrayList chatsToLoad = new ArrayList();
                    ArrayList emojiToLoad = new ArrayList();
                    // Fetches up to 31 rows starting at row typeOrOffset, one more than the
                    // 30-message page; mid DESC breaks ties between equal dates so pages stay
                    // stable.
                    cursor = accountInstance.getMessagesStorage().database.queryFinalized(String.format(Locale.US, "SELECT data, mid, date, date_added FROM favorite_messages WHERE uid = %d ORDER BY " + (byDateAdded ? "date_added" : "date") + " DESC, mid DESC LIMIT %d,%d", new Object[]{Long.valueOf(dialogId), Integer.valueOf(this.typeOrOffset), 31}));
                    while (cursor.next()) {
                        NativeByteBuffer data = cursor.byteBufferValue(0);
                        if (data != null) {
                            TLRPC.Message message = TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);
                            data.reuse();
                            // The table's mid and date columns override the values in the
                            // serialized blob.
                            message.id = cursor.intValue(1);
                            message.date = byDateAdded ? cursor.intValue(3) : cursor.intValue(2);
                            result.messages.add(message);
                            // Gathers the ids this message refers to, so they can be resolved in
                            // bulk after the cursor is closed.
                            MessagesStorage.addUsersAndChatsFromMessage(message, usersToLoad, chatsToLoad, emojiToLoad);
                            message.replyMessage = null;
                            message.reply_to = null;
                        }
                    }
                    cursor.dispose();
                    cursor = null;
                    // Each lookup runs only for a non-empty list; chats and emoji go in as a
                    // comma-joined string, e.g. ids 5 and 9 become "5,9".
                    if (!usersToLoad.isEmpty()) {
                        accountInstance.getMessagesStorage().getUsersInternal(usersToLoad, false, result.users);
                    }
                    if (!chatsToLoad.isEmpty()) {
                        accountInstance.getMessagesStorage().getChatsInternal(TextUtils.join(",", chatsToLoad), result.chats);
                    }
                    if (!emojiToLoad.isEmpty()) {
                        MessagesStorage.getInstance(accountInstance.currentAccount).getAnimatedEmoji(TextUtils.join(",", emojiToLoad), result.animatedEmoji);
                    }
                    // Drops the probe row: 31 rows fetched gives 30 returned with endReached
                    // false, while 12 rows gives all 12 with endReached true.
                    if (result.messages.size() > 30) {
                        result.messages.remove(result.messages.size() - 1);
                    } else {
                        endReached = true;
                    }
                } catch (Exception e) {
                    FileLog.e(e);
                } finally {
                    if (cursor != null) {
                        cursor.dispose();
                    }
                    // The finally block makes the callback fire even when the query or
                    // deserialization throws; the caller then gets whatever was collected, with
                    // endReached still false.
                    accountInstance.onFavoriteMessagesLoaded(this.offset, tag, result, endReached);
                }
                return;
            }
            case 1: {
                UserChangeController contactChangesController = (UserChangeController) this.controller;
                long dialogId = this.dialogId;
                int tag = this.tag;
                ArrayList changes = new ArrayList();
                ArrayList userIds = new ArrayList();
                ArrayList users = new ArrayList();
                boolean endReached;
                SQLiteCursor cursor = null;
                try {
                    Locale locale = Locale.US;
                    // Changes page: up to 51 rows from row offset, newest first; a type of 0 or
                    // below adds no type filter.
                    StringBuilder sb = new StringBuilder("SELECT id, uid, type, date, old_data, new_data, photo FROM contact_changes WHERE uid = %d ");
                    int type = this.typeOrOffset;
                    sb.append(type > 0 ? "AND type = " + type : "");
                    sb.append(" ORDER BY date DESC LIMIT %d,%d");
                    cursor = contactChangesController.getMessagesStorage().database.queryFinalized(String.format(locale, sb.toString(), new Object[]{Long.valueOf(dialogId), Integer.valueOf(this.offset), 51}));
                    while (cursor.next()) {
                        NativeByteBuffer photoData = cursor.byteBufferValue(6);
                        TLRPC.UserProfilePhoto profilePhoto;
                        if (photoData != null) {
                            profilePhoto = TLRPC.UserProfilePhoto.TLdeserialize(photoData, photoData.readInt32(false), false);
                            photoData.reuse();
                        } else {
                            profilePhoto = null;
                        }
                        // Only a non-null photo column yields a PhotoPair built from its
                        // big and small photos.
                        PhotoPair contactChangePhoto = profilePhoto != null ? new PhotoPair(profilePhoto.photo_big, profilePhoto.photo_small) : null;
                        long userId = cursor.longValue(1);
                        changes.add(new ContactChange(cursor.intValue(0), userId, cursor.intValue(2), cursor.intValue(3), cursor.stringValue(4), cursor.stringValue(5), contactChangePhoto));
                        // User ids stay unique in first-seen order, so each user is looked up once
                        // however many rows mention them.
                        if (!userIds.contains(Long.valueOf(userId))) {
                            userIds.add(Long.valueOf(userId));
                        }
                    }
                    cursor.dispose();
                    cursor = null;
                    if (!userIds.isEmpty()) {
                        contactChangesController.getMessagesStorage().getUsersInternal(userIds, false, users);
                    }
                    // 51 rows means another page exists, so the extra row is removed; 50 or fewer
                    // means this is the last page.
                    endReached = changes.size() <= 50;
                    if (!endReached) {
                        changes.remove(changes.size() - 1);
                    }
                } catch (Exception e) {
                    // On an Exception the error is logged and a ContactsFallbackRunnable in mode 1
                    // is posted with what was gathered so far; the return skips the normal loaded
                    // post.
                    try {
                        FileLog.e(e);
                    } finally {
                        if (cursor != null) {
                            cursor.dispose();
                        }
                        AndroidUtilities.runOnUIThread(new ContactsFallbackRunnable(contactChangesController, users, dialogId, changes, tag, 1));
                    }
                    return;
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.dispose();
                    }
                    AndroidUtilities.runOnUIThread(new ContactsFallbackRunnable(contactChangesController, users, dialogId, changes, tag, 1));
                    throw th;
                }
                AndroidUtilities.runOnUIThread(new contacts.ContactsLoadedRunnable(contactChangesController, users, dialogId, changes, tag, endReached, 1));
                return;
            }
            default: {
                ContactTrackerController contactTrackerController = (ContactTrackerController) this.controller;
                long dialogId = this.dialogId;
                int tag = this.tag;
                ArrayList entries = new ArrayList();
                ArrayList userIds = new ArrayList();
                ArrayList users = new ArrayList();
                boolean endReached;
                SQLiteCursor cursor = null;
                try {
                    SQLiteDatabase database = contactTrackerController.getMessagesStorage().database;
                    int type = this.typeOrOffset;
                    // Type 3 becomes 0, which the type > 0 check turns into no filter, so 3 lists
                    // every entry type just as 0 does.
                    if (type == 3) {
                        type = 0;
                    }
                    Locale locale = Locale.US;
                    StringBuilder sb = new StringBuilder("SELECT id, uid, type, date FROM contact_tracker WHERE uid = %d ");
                    sb.append(type > 0 ? "AND type = " + type : "");
                    sb.append(" ORDER BY date DESC LIMIT %d,%d");
                    cursor = database.queryFinalized(String.format(locale, sb.toString(), new Object[]{Long.valueOf(dialogId), Integer.valueOf(this.offset), 51}));
                    while (cursor.next()) {
                        long userId = cursor.longValue(1);
                        entries.add(new ContactTrackerEntry(cursor.intValue(0), cursor.intValue(2), cursor.intValue(3), userId));
                        if (!userIds.contains(Long.valueOf(userId))) {
                            userIds.add(Long.valueOf(userId));
                        }
                    }
                    cursor.dispose();
                    // Clearing the reference keeps the error paths from disposing an already
                    // closed cursor.
                    cursor = null;
                    if (!userIds.isEmpty()) {
                        contactTrackerController.getMessagesStorage().getUsersInternal(userIds, false, users);
                    }
                    // Same 50-row page rule: e.g. 51 rows drops one and leaves endReached false,
                    // and 20 rows sets it true.
                    if (entries.size() > 50) {
                        entries.remove(entries.size() - 1);
                        endReached = false;
                    } else {
                        endReached = true;
                    }
                } catch (Exception e) {
                    // Logs, closes a cursor the failure left open and posts the mode-2 fallback
                    // with the partial entries.
                    try {
                        FileLog.e(e);
                    } finally {
                        if (cursor != null) {
                            cursor.dispose();
                        }
                        AndroidUtilities.runOnUIThread(new ContactsFallbackRunnable(contactTrackerController, users, dialogId, entries, tag, 2));
                    }
                    return;
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.dispose();
                    }
                    AndroidUtilities.runOnUIThread(new ContactsFallbackRunnable(contactTrackerController, users, dialogId, entries, tag, 2));
                    throw th;
                }
                AndroidUtilities.runOnUIThread(new contacts.ContactsLoadedRunnable(contactTrackerController, users, dialogId, entries, tag, endReached, 2));
                return;
            }
        }
    }
}
