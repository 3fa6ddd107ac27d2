/*
 * The account's cache of where each downloaded file lies: a paths table (document id, dc id, type,
 * path, flags) in its own database file, with an in-memory pathCache keyed "documentId_dcId_type".
 * putPath writes through a DatabaseWriteTask on the store's own queue; getPath answers from the
 * cache or waits for a DatabaseTask lookup on that queue. A path stored as null is cached as the
 * "~null~" marker.
 */
package org.telegram.messenger;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.telegram.SQLite.SQLiteDatabase;

import java.util.concurrent.ConcurrentHashMap;

public class FilePathDatabase {

    public final int currentAccount;
    public final DispatchQueue dispatchQueue;
    public SQLiteDatabase database;
    public final ConcurrentHashMap<String, String> pathCache = new ConcurrentHashMap<>();
    private boolean databaseCreated;

    public FilePathDatabase(int account) {
        currentAccount = account;
        dispatchQueue = new DispatchQueue("files_database_queue_" + account);
    }

    /* Opens the database file and its table on first use; a failure leaves database null. */
    public void ensureInitialized() {
        if (databaseCreated) {
            return;
        }
        databaseCreated = true;
        File dir = ApplicationContextHolder.applicationContext.getFilesDir();
        if (currentAccount != 0) {
            dir = new File(dir, "account" + currentAccount);
        }
        try {
            database = new SQLiteDatabase(new File(dir, "file_to_path.db").getPath());
            database.executeFast("CREATE TABLE IF NOT EXISTS paths(document_id INTEGER, dc_id INTEGER, type INTEGER, path TEXT, flags INTEGER, PRIMARY KEY(document_id, dc_id, type))").stepThis().dispose();
            database.executeFast("CREATE INDEX IF NOT EXISTS path_in_paths ON paths(path)").stepThis().dispose();
        } catch (Exception e) {
            FileLog.e(e);
            database = null;
        }
    }

    public void putPath(long documentId, int dc, int type, int flags, String path) {
        dispatchQueue.postRunnable(new DatabaseWriteTask(this, documentId, dc, type, path, flags));
    }

    public String getPath(long documentId, int dc, int type) {
        String cached = pathCache.get(documentId + "_" + dc + "_" + type);
        if (cached != null) {
            return "~null~".equals(cached) ? null : cached;
        }
        String[] result = new String[1];
        CountDownLatch latch = new CountDownLatch(1);
        dispatchQueue.postRunnable(new DatabaseTask(this, documentId, dc, type, result, 0, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            FileLog.e(e);
        }
        if (result[0] != null) {
            pathCache.put(documentId + "_" + dc + "_" + type, result[0]);
        }
        return result[0];
    }
}
