/*
 * Runs one of three storage jobs, picked by the constructor that built it and recorded in kind.
 * Kind 0 writes a contact change row unless one with the same uid, type and date exists, then
 * posts a ContactChangeAction to the UI thread. Kind 1 reads a stored file path for a document
 * into the caller's array and releases the caller's latch. Kind 2 posts a ListLoadTask to the
 * account's storage queue, blocks until it is done, then posts a ListResultTask with the two
 * filled lists. All kinds share the untyped fields, which run casts back according to kind.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDialog;

public final class DatabaseTask implements Runnable {
    /**
     * Set to 0, 1 or 2 by the constructors; run treats any value other than 0 and 1 as the
     * list-loading branch.
     */
    public final int kind;
    public final Object owner;
    public final int type;
    /**
     * uid, type and date change meaning by kind: for the path lookup they carry the document id,
     * the DC id and the file type, in that order.
     */
    public final long uid;
    public final int date;
    public final Object value;
    public final Object extra;

    public DatabaseTask(AccountInfo accountInfo, int type, long uid, int date, ActionBarDialog actionBarDialog, ListCallback listCallback) {
        this.kind = 2;
        this.owner = accountInfo;
        this.type = type;
        this.uid = uid;
        this.date = date;
        this.value = actionBarDialog;
        this.extra = listCallback;
    }

    /**
     * Kind 0: oldData goes into value and newData into extra. newData may be a String, a
     * TLRPC.UserProfilePhoto or something else, and only the first two are written to the row.
     */
    public DatabaseTask(AccountInstance accountInstance, long uid, int type, int date, String oldData, Object newData) {
        this.kind = 0;
        this.owner = accountInstance;
        this.uid = uid;
        this.type = type;
        this.date = date;
        this.value = oldData;
        this.extra = newData;
    }

    /**
     * Kind 1: result needs at least one slot, since a hit is written to result[0]; ignoredValue is
     * not stored.
     */
    public DatabaseTask(FilePathDatabase documentPathStore, long documentId, int dcId, int fileType, String[] result, long ignoredValue, CountDownLatch countDownLatch) {
        this.kind = 1;
        this.owner = documentPathStore;
        this.uid = documentId;
        this.type = dcId;
        this.date = fileType;
        this.value = result;
        this.extra = countDownLatch;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object extra = this.extra;
        Object value = this.value;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                AccountInstance accountInstance = (AccountInstance) owner;
                long uid = this.uid;
                int type = this.type;
                int date = this.date;
                String oldData = (String) value;
                int currentAccount = accountInstance.currentAccount;
                MessengerDatabaseHelper messengerDatabaseHelper = MessengerDatabaseHelper.instance;
                SQLiteDatabase sequenceDatabase = MessagesStorage.getInstance(currentAccount).database;
                SQLiteCursor sequenceCursor = null;
                // Id handed to ContactChangeAction: the stored contact_changes sequence plus one,
                // so seq 41 gives 42. It stays 1 when the sequence has no row yet or the read
                // throws, and it is read before the insert.
                int nextId = 1;
                try {
                    Locale locale = Locale.US;
                    sequenceCursor = sequenceDatabase.queryFinalized("SELECT seq FROM SQLITE_SEQUENCE WHERE name = 'contact_changes'");
                    if (sequenceCursor.next()) {
                        nextId = 1 + sequenceCursor.intValue(0);
                    }
                } catch (Exception e) {
                    FileLog.e(e);
                } finally {
                    if (sequenceCursor != null) {
                        sequenceCursor.dispose();
                    }
                }
                SQLiteDatabase storageDatabase = accountInstance.getMessagesStorage().database;
                SQLiteCursor countCursor = null;
                SQLitePreparedStatement statement = null;
                boolean inserted = false;
                PhotoPair photoPair = null;
                Object newData = this.extra;
                try {
                    SQLiteDatabase countDatabase = accountInstance.getMessagesStorage().database;
                    Locale locale = Locale.US;
                    // Only uid, type and date are compared, so a change with different payloads
                    // but the same three keys still counts as a duplicate.
                    countCursor = countDatabase.queryFinalized("SELECT COUNT(id) FROM contact_changes WHERE uid = " + uid + " AND type = " + type + " AND date = " + date + " LIMIT 1");
                    boolean exists = countCursor.next() && countCursor.intValue(0) > 0;
                    countCursor.dispose();
                    // an identical change is stored only once
                    if (!exists) {
                        statement = storageDatabase.executeFast("INSERT INTO contact_changes (uid, type, show, date, old_data, new_data, photo) VALUES (?, ?, ?, ?, ?, ?, ?)");
                        statement.bindLong(1, uid);
                        statement.bindInteger(2, type);
                        statement.bindInteger(3, 1);
                        statement.bindInteger(4, date);
                        // Parameters skipped here stay unbound for this insert, so a null oldData
                        // or a non-String newData leaves that column without a value.
                        if (oldData != null) {
                            statement.bindString(5, oldData);
                        }
                        if (newData instanceof String) {
                            statement.bindString(6, (String) newData);
                        }
                        // A profile photo is kept twice: serialized into the photo column, and as
                        // a PhotoPair of its big and small locations for the UI action. If
                        // allocating the buffer throws, the photo column stays unbound and the row
                        // is still inserted.
                        if (newData instanceof TLRPC.UserProfilePhoto) {
                            TLRPC.UserProfilePhoto userProfilePhoto = (TLRPC.UserProfilePhoto) newData;
                            photoPair = new PhotoPair(userProfilePhoto.photo_big, userProfilePhoto.photo_small);
                            NativeByteBuffer nativeByteBuffer = null;
                            try {
                                nativeByteBuffer = new NativeByteBuffer(userProfilePhoto.getObjectSize());
                                userProfilePhoto.serializeToStream(nativeByteBuffer);
                            } catch (Exception e) {
                                FileLog.e(e);
                            }
                            if (nativeByteBuffer != null) {
                                statement.bindByteBuffer(7, nativeByteBuffer);
                                nativeByteBuffer.reuse();
                            }
                        }
                        statement.step();
                        // Set only after step returns, so a duplicate or a failed insert posts no
                        // UI update.
                        inserted = true;
                    }
                } catch (Exception e) {
                    FileLog.e(e);
                } finally {
                    if (countCursor != null) {
                        countCursor.dispose();
                    }
                    if (statement != null) {
                        statement.dispose();
                    }
                }
                if (inserted) {
                    AndroidUtilities.runOnUIThread(new ContactChangeAction(accountInstance, nextId, uid, type, date, oldData, newData, photoPair));
                }
                return;
            }
            case 1: {
                FilePathDatabase documentPathStore = (FilePathDatabase) owner;
                long documentId = this.uid;
                int dcId = this.type;
                int fileType = this.date;
                String[] result = (String[]) value;
                CountDownLatch countDownLatch = (CountDownLatch) extra;
                // ensureInitialized runs before database is read. If the store still has no database, the
                // lookup is skipped and result is left untouched.
                documentPathStore.ensureInitialized();
                SQLiteDatabase pathsDatabase = documentPathStore.database;
                if (pathsDatabase != null) {
                    SQLiteCursor pathCursor = null;
                    try {
                        pathCursor = pathsDatabase.queryFinalized("SELECT path FROM paths WHERE document_id = " + documentId + " AND dc_id = " + dcId + " AND type = " + fileType);
                        // Only the first matching row is read; a miss leaves result[0] as the
                        // caller set it.
                        if (pathCursor.next()) {
                            result[0] = pathCursor.stringValue(0);
                            boolean logsEnabled = BuildVars.LOGS_ENABLED;
                        }
                    } catch (Throwable e) {
                        FileLog.e(e);
                    } finally {
                        if (pathCursor != null) {
                            pathCursor.dispose();
                        }
                    }
                }
                // Reached after a hit, a miss, a missing database or a caught query error, so a
                // thread waiting on the latch is released in each of those cases.
                countDownLatch.countDown();
                return;
            }
            default: {
                AccountInfo accountInfo = (AccountInfo) owner;
                ActionBarDialog actionBarDialog = (ActionBarDialog) value;
                ListCallback listCallback = (ListCallback) extra;
                // Both lists start empty and are filled by ListLoadTask on the storage queue; note
                // that its arguments pass secondaryList before primaryList.
                ArrayList primaryList = new ArrayList();
                ArrayList secondaryList = new ArrayList();
                CountDownLatch countDownLatch = new CountDownLatch(1);
                MessagesStorage.getInstance(accountInfo.currentAccount).storageQueue.postRunnable(new ListLoadTask(this.type, accountInfo, this.uid, this.date, secondaryList, primaryList, countDownLatch));
                try {
                    // Blocks this thread until the latch handed to ListLoadTask is counted down.
                    // An interrupt is swallowed, and whatever the lists hold at that point is
                    // still posted.
                    countDownLatch.await();
                } catch (Exception ignored) {
                }
                AndroidUtilities.runOnUIThread(new ListResultTask(actionBarDialog, accountInfo, primaryList, secondaryList, listCallback, 3));
                return;
            }
        }
    }
}
