/*
 * Tests favourite messages stored in favorite_messages. Setup seeds four rows: mids 7, 8 and 10 in
 * dialog 5, and mid 9 in dialog -10. Row 10 has no message data. Tests list dialogs with their
 * counts and load one dialog's messages newest first, skipping the row without data. They run the
 * favourites task in modes 0 and 2, which posts events 10 and 11 and leaves the table empty. They
 * also check that hiding changes only a blocked dialog.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FavoriteMessagesTest {

    private final ArrayList<Object[]> dialogs = new ArrayList<>();
    private final ArrayList<Object[]> messages = new ArrayList<>();
    private final ArrayList<Integer> events = new ArrayList<>();
    private AccountInstance account;

    /**
     * Binds mid, uid, date 100 + mid, 200 + mid, 1 and the text. For mid 8 the date is 108, which
     * is what the loading test expects. The fifth column is the one later summed as show per
     * dialog.
     */
    private static void favorite(SQLiteDatabase db, int mid, long uid, boolean withData) throws Exception {
        SQLitePreparedStatement state = db.executeFast("INSERT INTO favorite_messages VALUES(?, ?, ?, ?, ?, ?, ?)");
        state.bindInteger(1, mid);
        state.bindLong(2, uid);
        state.bindInteger(3, 100 + mid);
        state.bindInteger(4, 200 + mid);
        state.bindInteger(5, 1);
        // The stored message always has id 1, yet loaded messages report their mids, so the loader
        // takes the id from the row. Without data, column 6 stays unbound and is stored as NULL.
        if (withData) {
            TLRPC.Message message = new TLRPC.Message();
            message.id = 1;
            message.message = "text " + mid;
            message.peer_id = new TLRPC.TL_peerUser();
            message.peer_id.user_id = uid;
            NativeByteBuffer data = new NativeByteBuffer(message.getObjectSize());
            message.serializeToStream(data);
            state.bindByteBuffer(6, data);
        }
        state.bindString(7, "text " + mid);
        state.step();
        state.dispose();
    }

    /**
     * Runs an empty task on the storage queue and then idles the main looper, so both the storage
     * work and the notifications it posts back finish before the asserts.
     */
    private void settle() throws Exception {
        StorageChecksTest.runOnStorageQueue(account.getMessagesStorage(), () -> { });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        account = AccountInstance.getInstance(0);
        SQLiteDatabase db = account.getMessagesStorage().database;
        db.executeFast("DELETE FROM favorite_messages").stepThis().dispose();
        favorite(db, 7, 5, true);
        favorite(db, 8, 5, true);
        favorite(db, 9, -10, true);
        favorite(db, 10, 5, false);
        NotificationCenter center = account.getNotificationCenter();
        center.addObserver((id, acc, args) -> dialogs.add(args), NotificationCenter.favoriteDialogsLoaded);
        center.addObserver((id, acc, args) -> messages.add(args), NotificationCenter.favoriteMessagesLoaded);
        // Events 10 and 11 are observed by their raw ids and only the ids are recorded, in the
        // order they fire.
        center.addObserver((id, acc, args) -> events.add(id), 10);
        center.addObserver((id, acc, args) -> events.add(id), 11);
    }

    @Test
    public void favoritesAreListedByDialogAndLoadedPerDialog() throws Exception {
        // Dialog 5 has three rows and dialog -10 has one. They come back in that order, and the
        // third argument is expected to be true.
        AccountInstance.loadFavoriteDialogs(account, 0, 50);
        settle();
        assertEquals(1, dialogs.size());
        ArrayList<FavoriteDialog> list = (ArrayList<FavoriteDialog>) dialogs.get(0)[0];
        assertEquals(2, list.size());
        assertEquals(5, list.get(0).dialogId);
        assertEquals(3, list.get(0).messagesCount);
        assertEquals(-10, list.get(1).dialogId);
        assertEquals(1, list.get(1).messagesCount);
        assertEquals(true, dialogs.get(0)[2]);

        // Loading dialog 5 returns mids 8 and then 7: row 10 has no data and is left out. The
        // count in the third argument is still 3, the number of stored rows.
        account.getMessagesStorage().storageQueue.postRunnable(new HistoryLoader(account, 5, 0, 0, 3));
        settle();
        assertEquals(1, messages.size());
        ArrayList<TLRPC.Message> loaded = (ArrayList<TLRPC.Message>) messages.get(0)[0];
        assertEquals(2, loaded.size());
        assertEquals(8, loaded.get(0).id);
        assertEquals(7, loaded.get(1).id);
        assertEquals(108, loaded.get(0).date);
        assertEquals("text 8", loaded.get(0).message);
        assertEquals(3, messages.get(0)[2]);
        assertEquals(true, messages.get(0)[3]);
    }

    @Test
    public void clearingAndHidingPostTheFavoritesEvents() throws Exception {
        // Mode 0 posts event 10 and mode 2 posts event 11. After both have run, no rows remain in
        // the table.
        account.getMessagesStorage().storageQueue.postRunnable(new FavoriteMessagesTask(account, 0));
        settle();
        account.getMessagesStorage().storageQueue.postRunnable(new FavoriteMessagesTask(account, 2));
        settle();
        assertEquals(2, events.size());
        assertEquals(10, (int) events.get(0));
        assertEquals(11, (int) events.get(1));
        SQLiteCursor cursor = account.getMessagesStorage().database.queryFinalized("SELECT COUNT(*) FROM favorite_messages");
        assertTrue(cursor.next());
        assertEquals(0, cursor.intValue(0));
        cursor.dispose();
    }

    @Test
    public void hidingTouchesOnlyTheBlockedDialogs() throws Exception {
        ContactsController contacts = ContactsController.getInstance(account.currentAccount);
        // Dialog -10 is blocked only while the task runs. The finally block removes it again, so
        // other tests do not inherit the blocked peer.
        contacts.blockedPeers.add(-10L);
        try {
            account.getMessagesStorage().storageQueue.postRunnable(new FavoriteMessagesTask(account, 0));
            settle();
        } finally {
            contacts.blockedPeers.remove(-10L);
        }
        // With dialog -10 blocked, its single row's show sum drops to 0, while dialog 5 keeps 3
        // from its three rows of 1 each.
        SQLiteCursor cursor = account.getMessagesStorage().database.queryFinalized("SELECT uid, SUM(show) FROM favorite_messages GROUP BY uid ORDER BY uid");
        assertTrue(cursor.next());
        assertEquals(-10, cursor.longValue(0));
        assertEquals(0, cursor.intValue(1));
        assertTrue(cursor.next());
        assertEquals(5, cursor.longValue(0));
        assertEquals(3, cursor.intValue(1));
        cursor.dispose();
    }
}
