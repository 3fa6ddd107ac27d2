/*
 * One account's local cache: the account's SQLite database file (cache4.db in the account's
 * files folder), opened with the tables the code reads and writes, and storageQueue, the queue
 * that the database work runs on.
 */
package org.telegram.messenger;

import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLiteException;
import org.telegram.SQLite.SQLitePreparedStatement;

import java.io.File;
import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public class MessagesStorage extends BaseController {

    public static final int LAST_DB_VERSION = 1;

    private static final MessagesStorage[] Instance = new MessagesStorage[UserConfig.MAX_ACCOUNT_COUNT];

    public final DispatchQueue storageQueue;
    public SQLiteDatabase database;
    private File cacheFile;

    public static MessagesStorage getInstance(int num) {
        MessagesStorage localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (MessagesStorage.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new MessagesStorage(num);
                }
            }
        }
        return localInstance;
    }

    public MessagesStorage(int instance) {
        super(instance);
        storageQueue = new DispatchQueue("storageQueue_" + instance);
        openDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public DispatchQueue getStorageQueue() {
        return storageQueue;
    }

    public static File getDatabaseFile(int account) {
        File filesDir = ApplicationContextHolder.applicationContext.getFilesDir();
        if (account != 0) {
            filesDir = new File(filesDir, "account" + account);
        }
        return new File(filesDir, "cache4.db");
    }

    public void openDatabase() {
        cacheFile = getDatabaseFile(currentAccount);
        try {
            database = new SQLiteDatabase(cacheFile.getPath());
            createTables(database);
        } catch (SQLiteException e) {
            FileLog.e(e);
        }
    }

    /* The tables of the account cache, created when missing. */
    static void createTables(SQLiteDatabase db) throws SQLiteException {
        String[] tables = {
                "CREATE TABLE IF NOT EXISTS messages_v2(mid INTEGER, uid INTEGER, read_state INTEGER, send_state INTEGER, date INTEGER, data BLOB, out INTEGER, ttl INTEGER, media INTEGER, replydata BLOB, imp INTEGER, mention INTEGER, forwards INTEGER, replies_data BLOB, thread_reply_id INTEGER, is_channel INTEGER, reply_to_message_id INTEGER, custom_params BLOB, group_id INTEGER, reply_to_story_id INTEGER, PRIMARY KEY(mid, uid))",
                "CREATE TABLE IF NOT EXISTS chat_settings_v2(uid INTEGER PRIMARY KEY, info BLOB, pinned INTEGER, online INTEGER, inviter INTEGER, links INTEGER, participants_count INTEGER)",
                "CREATE TABLE IF NOT EXISTS randoms_v2(random_id INTEGER, mid INTEGER, uid INTEGER, PRIMARY KEY (random_id, mid, uid))",
                "CREATE TABLE IF NOT EXISTS dialog_filter(id INTEGER PRIMARY KEY, ord INTEGER, unread_count INTEGER, flags INTEGER, title TEXT, icon TEXT, show INTEGER)",
                "CREATE TABLE IF NOT EXISTS download_manager_messages(mid INTEGER, uid INTEGER, queue_id INTEGER, date INTEGER, data BLOB, text TEXT, PRIMARY KEY(mid, uid))",
                "CREATE TABLE IF NOT EXISTS favorite_messages(mid INTEGER, uid INTEGER, date INTEGER, date_added INTEGER, show INTEGER, data BLOB, text TEXT, PRIMARY KEY(mid, uid))",
                "CREATE TABLE IF NOT EXISTS contact_changes(id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, type INTEGER, show INTEGER, date INTEGER, old_data TEXT, new_data TEXT, photo BLOB)",
                "CREATE TABLE IF NOT EXISTS contact_tracker(id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, type INTEGER, date INTEGER)",
                "CREATE TABLE IF NOT EXISTS contact_tracker_contacts(uid INTEGER PRIMARY KEY, types INTEGER, date_added INTEGER)",
                "CREATE TABLE IF NOT EXISTS pending_tasks(id INTEGER PRIMARY KEY, data BLOB)",
                "CREATE TABLE IF NOT EXISTS dialogs(did INTEGER PRIMARY KEY, date INTEGER, unread_count INTEGER, last_mid INTEGER, inbox_max INTEGER, outbox_max INTEGER, pinned INTEGER, unread_mark INTEGER, folder_id INTEGER)",
                "CREATE TABLE IF NOT EXISTS params(id INTEGER PRIMARY KEY, seq INTEGER, pts INTEGER, date INTEGER, qts INTEGER)",
                "CREATE TABLE IF NOT EXISTS chat_pinned_v2(uid INTEGER, mid INTEGER, data BLOB, PRIMARY KEY (uid, mid))",
                "CREATE TABLE IF NOT EXISTS chat_pinned_count(uid INTEGER PRIMARY KEY, count INTEGER, end INTEGER)",
                "CREATE TABLE IF NOT EXISTS channel_users_v2(did INTEGER, uid INTEGER, date INTEGER, data BLOB, PRIMARY KEY(did, uid))",
                "CREATE TABLE IF NOT EXISTS search_recent(did INTEGER PRIMARY KEY, date INTEGER)",
                "CREATE TABLE IF NOT EXISTS bot_keyboard(uid INTEGER PRIMARY KEY, mid INTEGER, info BLOB)",
                "CREATE TABLE IF NOT EXISTS bot_keyboard_topics(uid INTEGER, tid INTEGER, mid INTEGER, info BLOB, PRIMARY KEY(uid, tid))",
                "CREATE TABLE IF NOT EXISTS media_counts_v2(uid INTEGER, type INTEGER, count INTEGER, old INTEGER, PRIMARY KEY(uid, type))",
                "CREATE TABLE IF NOT EXISTS media_v4(mid INTEGER, uid INTEGER, date INTEGER, type INTEGER, data BLOB, PRIMARY KEY(mid, uid, type))",
                "CREATE TABLE IF NOT EXISTS messages_holes(uid INTEGER, start INTEGER, end INTEGER, PRIMARY KEY(uid, start))",
                "CREATE TABLE IF NOT EXISTS media_holes_v2(uid INTEGER, type INTEGER, start INTEGER, end INTEGER, PRIMARY KEY(uid, type, start))",
                "CREATE TABLE IF NOT EXISTS contacts(uid INTEGER PRIMARY KEY, mutual INTEGER)",
        };
        for (String sql : tables) {
            db.executeFast(sql).stepThis().dispose();
        }
    }

    /* A database error of a storage task: it is logged. */
    public void logError(Exception e, boolean checkCorruption) {
        FileLog.e(e);
    }

    /* Tells the UI thread's listeners that the stored dialog filters changed. */
    public void updateDialogFilters() {
        AndroidUtilities.runOnUIThread(() -> getNotificationCenter().postNotificationName(NotificationCenter.dialogFiltersUpdated));
    }

    public int ptsValue;

    public void setPts(int pts) {
        ptsValue = pts;
    }

    /* A request that needed keeping until it was answered: its pending_tasks row goes. */
    public void removePendingTask(long taskId) {
        storageQueue.postRunnable(() -> {
            try {
                SQLitePreparedStatement state = database.executeFast("DELETE FROM pending_tasks WHERE id = ?");
                state.bindLong(1, taskId);
                state.step();
                state.dispose();
            } catch (Exception e) {
                logError(e, false);
            }
        });
    }

    /* The users with these ids, as the account's MessagesController holds them. */
    public void getUsersInternal(ArrayList<Long> usersToLoad, boolean fromCache, ArrayList<TLRPC.User> result) {
        for (Long id : usersToLoad) {
            TLRPC.User user = getMessagesController().getUser(id);
            if (user != null) {
                result.add(user);
            }
        }
    }

    /* The chats with these comma-separated ids, as the account's MessagesController holds them. */
    public void getChatsInternal(String chatsToLoad, ArrayList<TLRPC.Chat> result) {
        for (String id : chatsToLoad.split(",")) {
            TLRPC.Chat chat = getMessagesController().getChat(Long.parseLong(id.trim()));
            if (chat != null) {
                result.add(chat);
            }
        }
    }

    /* Animated emoji documents by id; this build keeps none, so nothing is added. */
    public void getAnimatedEmoji(String emojiToLoad, ArrayList<TLRPC.Document> result) {
    }

    /* Collects the users and chats a message refers to: its peer and the users of its action. */
    public static void addUsersAndChatsFromMessage(TLRPC.Message message, ArrayList<Long> usersToLoad, ArrayList<Long> chatsToLoad, ArrayList<Long> emojiToLoad) {
        long peerId = MessageObject.getPeerId(message.peer_id);
        if (peerId > 0) {
            if (!usersToLoad.contains(peerId)) {
                usersToLoad.add(peerId);
            }
        } else if (peerId < 0 && !chatsToLoad.contains(-peerId)) {
            chatsToLoad.add(-peerId);
        }
        if (message.action != null) {
            if (message.action.user_id != 0 && !usersToLoad.contains(message.action.user_id)) {
                usersToLoad.add(message.action.user_id);
            }
            for (Long id : message.action.users) {
                if (!usersToLoad.contains(id)) {
                    usersToLoad.add(id);
                }
            }
        }
    }

    /** Logs a failed cache query; fatal ones are logged as such. */
    public void checkSQLException(Exception e, boolean logToAppCenter) {
        FileLog.e(e);
    }

    /** A topic's changed fields (flags tell which) go into the account's topic lists. */
    public void updateTopicData(long dialogId, org.telegram.tgnet.TLRPC.TL_forumTopic topic, int flags) {
        java.util.ArrayList<org.telegram.tgnet.TLRPC.TL_forumTopic> topics = new java.util.ArrayList<>();
        topics.add(topic);
        TopicsController.getInstance(currentAccount).processTopics(-dialogId, topics, null, true, 0, -1);
    }

    /** The dialogs whose drafts changed: listeners learn that the dialog list needs a refresh. */
    public void processDialogsUpdate(long dialogId, java.util.ArrayList newDraftPeers, java.util.ArrayList removedDraftPeers, long newMessageDialogId) {
        AndroidUtilities.runOnUIThread(() -> NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.dialogsNeedReload));
    }

    /* The user with this id, as the account's MessagesController holds it. */
    public TLRPC.User getUser(long userId) {
        return getMessagesController().getUser(userId);
    }

    /* The chat with this id, as the account's MessagesController holds it. */
    public TLRPC.Chat getChat(long chatId) {
        return getMessagesController().getChat(chatId);
    }

    /*
     * Loads a page of a dialog's stored messages for the chat screen; listeners get
     * messagesDidLoad (dialog id, the messages, newest first).
     */
    public void loadMessages(long dialogId, long mergeDialogId, Integer maxId, int offsetDate, int count, int classGuid, int loadType) {
        storageQueue.postRunnable(() -> {
            ArrayList<TLRPC.Message> messages = new ArrayList<>();
            try {
                org.telegram.SQLite.SQLiteCursor cursor = database.queryFinalized("SELECT data, mid FROM messages_v2 WHERE uid = ? AND mid <= ? ORDER BY mid DESC LIMIT ?",
                        dialogId, maxId == null || maxId <= 0 ? Integer.MAX_VALUE : maxId, count);
                while (cursor.next()) {
                    org.telegram.tgnet.NativeByteBuffer data = cursor.byteBufferValue(0);
                    if (data != null) {
                        TLRPC.Message message = TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);
                        message.id = cursor.intValue(1);
                        message.dialog_id = dialogId;
                        messages.add(message);
                        data.reuse();
                    }
                }
                cursor.dispose();
            } catch (Exception e) {
                logError(e, false);
            }
            AndroidUtilities.runOnUIThread(() -> getNotificationCenter().postNotificationName(NotificationCenter.messagesDidLoad, dialogId, messages));
        });
    }
    /* A dialog's manual unread mark, stored in its dialogs row. */
    public void setDialogUnreadMark(long did, boolean unread) {
        storageQueue.postRunnable(() -> {
            try {
                SQLitePreparedStatement state = database.executeFast("UPDATE dialogs SET unread_mark = ? WHERE did = ?");
                state.bindInteger(1, unread ? 1 : 0);
                state.bindLong(2, did);
                state.step();
                state.dispose();
            } catch (Exception e) {
                logError(e, false);
            }
        });
    }

    /* Dialog flags are kept by the server-side cache this build lacks. */
    public void setDialogFlags(long dialogId, long flags) {
    }

    /* Marks a stored phone book number as imported; the phone book table is not part of this build. */
    public void updatePhoneBookEntry(String phone, String value) {
    }

    /* Rewrites a stored message's data (after a translation, say) in its messages_v2 row. */
    public void saveMessage(long dialogId, TLRPC.Message message) {
        storageQueue.postRunnable(() -> {
            try {
                org.telegram.tgnet.NativeByteBuffer data = new org.telegram.tgnet.NativeByteBuffer(message.getObjectSize());
                message.serializeToStream(data);
                SQLitePreparedStatement state = database.executeFast("UPDATE messages_v2 SET data = ? WHERE mid = ? AND uid = ?");
                state.bindByteBuffer(1, data);
                state.bindInteger(2, message.id);
                state.bindLong(3, dialogId);
                state.step();
                state.dispose();
                data.reuse();
            } catch (Exception e) {
                logError(e, false);
            }
        });
    }

    /*
     * A sent message was acknowledged: its row, found through its random id, takes the server's id
     * and the new send state.
     */
    public void updateSendState(long randomId, long dialogId, int sendState, int newId, int a, int mode, int shortcutId) {
        storageQueue.postRunnable(() -> {
            try {
                org.telegram.SQLite.SQLiteCursor cursor = database.queryFinalized("SELECT mid FROM randoms_v2 WHERE random_id = ? AND uid = ?", randomId, dialogId);
                int oldId = cursor.next() ? cursor.intValue(0) : 0;
                cursor.dispose();
                if (oldId == 0) {
                    return;
                }
                SQLitePreparedStatement state = database.executeFast("UPDATE OR REPLACE messages_v2 SET mid = ?, send_state = ? WHERE mid = ? AND uid = ?");
                state.bindInteger(1, newId);
                state.bindInteger(2, sendState);
                state.bindInteger(3, oldId);
                state.bindLong(4, dialogId);
                state.step();
                state.dispose();
                state = database.executeFast("UPDATE OR REPLACE randoms_v2 SET mid = ? WHERE random_id = ? AND uid = ?");
                state.bindInteger(1, newId);
                state.bindLong(2, randomId);
                state.bindLong(3, dialogId);
                state.step();
                state.dispose();
            } catch (Exception e) {
                logError(e, false);
            }
        });
    }

    /* Writes the messages into their dialogs' messages_v2 rows, and their random ids into randoms_v2. */
    public void saveMessages(ArrayList<TLRPC.Message> messages, boolean withTransaction, boolean a, boolean b, int downloadMask, boolean c, int mode, int shortcutId) {
        storageQueue.postRunnable(() -> {
            try {
                for (TLRPC.Message message : messages) {
                    long dialogId = MessageObject.getDialogId(message);
                    org.telegram.tgnet.NativeByteBuffer data = new org.telegram.tgnet.NativeByteBuffer(message.getObjectSize());
                    message.serializeToStream(data);
                    SQLitePreparedStatement state = database.executeFast("REPLACE INTO messages_v2(mid, uid, read_state, send_state, date, data, out) VALUES(?, ?, ?, ?, ?, ?, ?)");
                    state.bindInteger(1, message.id);
                    state.bindLong(2, dialogId);
                    state.bindInteger(3, message.unread ? 0 : 1);
                    state.bindInteger(4, message.send_state);
                    state.bindInteger(5, message.date);
                    state.bindByteBuffer(6, data);
                    state.bindInteger(7, message.out ? 1 : 0);
                    state.step();
                    state.dispose();
                    data.reuse();
                    if (message.random_id != 0) {
                        state = database.executeFast("REPLACE INTO randoms_v2(random_id, mid, uid) VALUES(?, ?, ?)");
                        state.bindLong(1, message.random_id);
                        state.bindInteger(2, message.id);
                        state.bindLong(3, dialogId);
                        state.step();
                        state.dispose();
                    }
                }
            } catch (Exception e) {
                logError(e, false);
            }
        });
    }

    /* Removes the messages with these ids from the dialog's messages_v2 rows. */
    public void deleteMessagesByIds(long dialogId, ArrayList<Integer> messageIds, boolean a, boolean b, int mode, int topicId) {
        storageQueue.postRunnable(() -> {
            try {
                for (Integer id : messageIds) {
                    SQLitePreparedStatement state = database.executeFast("DELETE FROM messages_v2 WHERE mid = ? AND uid = ?");
                    state.bindInteger(1, id);
                    state.bindLong(2, dialogId);
                    state.step();
                    state.dispose();
                }
            } catch (Exception e) {
                logError(e, false);
            }
        });
    }

    /* Drops what is kept beside deleted messages of a dialog: their random ids. */
    public void clearMessages(long dialogId, ArrayList<Integer> messageIds, Object a, long channelId) {
        storageQueue.postRunnable(() -> {
            try {
                for (Integer id : messageIds) {
                    SQLitePreparedStatement state = database.executeFast("DELETE FROM randoms_v2 WHERE mid = ? AND uid = ?");
                    state.bindInteger(1, id);
                    state.bindLong(2, dialogId);
                    state.step();
                    state.dispose();
                }
            } catch (Exception e) {
                logError(e, false);
            }
        });
    }

    /* Topics live in TopicsController's lists; this cache keeps no topics table. */
    public void saveTopics(java.util.List topics, int date, long chatId, boolean useQueue) {
    }

    /* Users and chats are held by MessagesController; this cache keeps no users or chats tables. */
    public void putUsersAndChats(boolean withTransaction, boolean useQueue, java.util.List users, java.util.List chats) {
    }

    /* Writes messages into messages_v2, each under its dialog, replacing a stored copy. */
    public void putMessages(ArrayList<TLRPC.Message> messages, boolean withTransaction, boolean useQueue, boolean doNotUpdateDialogDate, int downloadMask, boolean scheduled, int mode, long threadMessageId) {
        try {
            SQLitePreparedStatement state = database.executeFast("REPLACE INTO messages_v2(mid, uid, read_state, send_state, date, data, out) VALUES(?, ?, ?, ?, ?, ?, ?)");
            for (TLRPC.Message message : messages) {
                if (message instanceof TLRPC.TL_messageEmpty) {
                    continue;
                }
                org.telegram.tgnet.NativeByteBuffer data = new org.telegram.tgnet.NativeByteBuffer(message.getObjectSize());
                message.serializeToStream(data);
                state.requery();
                state.bindInteger(1, message.id);
                state.bindLong(2, MessageObject.getDialogId(message));
                state.bindInteger(3, message.unread ? 0 : 1);
                state.bindInteger(4, message.send_state);
                state.bindInteger(5, message.date);
                state.bindByteBuffer(6, data);
                state.bindInteger(7, message.out ? 1 : 0);
                state.step();
                data.reuse();
            }
            state.dispose();
        } catch (Exception e) {
            checkSQLException(e, false);
        }
    }

    /*
     * A sent message got its server id: the randoms_v2 row of its random id gives the stored
     * message, whose mid becomes newId. Returns {dialog id, old mid}, or null when no message has
     * that random id.
     */
    public long[] updateMessageStateAndId(long randomId, long dialogId, Integer oldId, int newId, int date, int scheduled, int threadId) {
        try {
            org.telegram.SQLite.SQLiteCursor cursor = database.queryFinalized("SELECT mid, uid FROM randoms_v2 WHERE random_id = ? LIMIT 1", randomId);
            long[] result = null;
            if (cursor.next()) {
                result = new long[]{cursor.longValue(1), cursor.intValue(0)};
            }
            cursor.dispose();
            if (result == null) {
                return null;
            }
            SQLitePreparedStatement state = database.executeFast("UPDATE messages_v2 SET mid = ?, send_state = 0 WHERE mid = ? AND uid = ?");
            state.bindInteger(1, newId);
            state.bindInteger(2, (int) result[1]);
            state.bindLong(3, result[0]);
            try {
                state.step();
            } catch (Exception e) {
                SQLitePreparedStatement delete = database.executeFast("DELETE FROM messages_v2 WHERE mid = ? AND uid = ?");
                delete.bindInteger(1, (int) result[1]);
                delete.bindLong(2, result[0]);
                delete.step();
                delete.dispose();
            }
            state.dispose();
            state = database.executeFast("UPDATE randoms_v2 SET mid = ? WHERE random_id = ?");
            state.bindInteger(1, newId);
            state.bindLong(2, randomId);
            state.step();
            state.dispose();
            return result;
        } catch (Exception e) {
            logError(e, false);
            return null;
        }
    }

    /* Stores contacts in the contacts table; with deleteAll the table is emptied first. */
    public void putContacts(ArrayList<TLRPC.TL_contact> contacts, boolean deleteAll) {
        storageQueue.postRunnable(() -> {
            try {
                if (deleteAll) {
                    database.executeFast("DELETE FROM contacts WHERE 1").stepThis().dispose();
                }
                SQLitePreparedStatement state = database.executeFast("REPLACE INTO contacts VALUES(?, ?)");
                for (TLRPC.TL_contact contact : contacts) {
                    state.requery();
                    state.bindLong(1, contact.user_id);
                    state.bindInteger(2, contact.mutual ? 1 : 0);
                    state.step();
                }
                state.dispose();
            } catch (Exception e) {
                logError(e, false);
            }
        });
    }

    /* The update state last received from the server: seq, date and qts (ptsValue is above). */
    public int seqValue;
    public int dateValue;
    public int qtsValue;
    private boolean stateLoaded;

    public void setSeq(int seq) {
        stateLoaded = true;
        seqValue = seq;
    }

    public void setDate(int date) {
        stateLoaded = true;
        dateValue = date;
    }

    public void setQts(int qts) {
        stateLoaded = true;
        qtsValue = qts;
    }

    /* Reads the saved update state, the first time the values are needed before any is set. */
    public void refreshState() {
        if (stateLoaded) {
            return;
        }
        stateLoaded = true;
        try {
            org.telegram.SQLite.SQLiteCursor cursor = database.queryFinalized("SELECT seq, pts, date, qts FROM params WHERE id = 1");
            if (cursor.next()) {
                seqValue = cursor.intValue(0);
                ptsValue = cursor.intValue(1);
                dateValue = cursor.intValue(2);
                qtsValue = cursor.intValue(3);
            }
            cursor.dispose();
        } catch (Exception e) {
            checkSQLException(e, false);
        }
    }

    /* Writes the update state into the params row. */
    public void saveState(int seq, int pts, int date, int qts) {
        storageQueue.postRunnable(() -> {
            try {
                SQLitePreparedStatement state = database.executeFast("REPLACE INTO params VALUES(1, ?, ?, ?, ?)");
                state.bindInteger(1, seq);
                state.bindInteger(2, pts);
                state.bindInteger(3, date);
                state.bindInteger(4, qts);
                state.step();
                state.dispose();
            } catch (Exception e) {
                checkSQLException(e, false);
            }
        });
    }

    /* The id up to which a dialog's incoming (or outgoing) messages are read, from its dialogs row. */
    public Integer getUnreadCount(long dialogId, boolean outbox) {
        int maxId = 0;
        try {
            org.telegram.SQLite.SQLiteCursor cursor = database.queryFinalized("SELECT inbox_max, outbox_max FROM dialogs WHERE did = ?", dialogId);
            if (cursor.next()) {
                maxId = cursor.intValue(outbox ? 1 : 0);
            }
            cursor.dispose();
        } catch (Exception e) {
            checkSQLException(e, false);
        }
        return maxId;
    }

    /* Whether the cache may be read; false while dialogs are being removed from it. */
    public volatile boolean ready = true;

    public void setReady(boolean value) {
        ready = value;
    }

    /* Removed dialogs leave the read marks that were cached from their rows. */
    public void removeDialogsFromCache(ArrayList<Long> dialogIds) {
        for (Long did : dialogIds) {
            getMessagesController().incomingUnread.remove(did);
            getMessagesController().outgoingUnread.remove(did);
        }
    }
}
