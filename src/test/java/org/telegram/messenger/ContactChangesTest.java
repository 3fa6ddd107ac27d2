/*
 * Exercises the contact-change log kept in the contact_changes table. A phone update processed by
 * MessagesController is expected to land as a row and a userChangesUpdated post.
 * UserChangeController must skip its own user, bots, duplicates and changes excluded by
 * AppPreferences, and history loads arrive as userChangesLoaded. A last test reads contact_tracker
 * through HistoryLoader, whose results come back through the same userChangesLoaded observer.
 * setUp empties the table, sets the own user id to 1 and puts user 5 and bot 6 into
 * MessagesController.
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
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactChangesTest {

    /**
     * Collect the argument arrays of userChangesUpdated and userChangesLoaded posts. The observers
     * are registered anew in each setUp.
     */
    private final ArrayList<Object[]> updated = new ArrayList<>();
    private final ArrayList<Object[]> loaded = new ArrayList<>();
    private UserChangeController controller;

    @Before
    public void setUp() throws Exception {
        MessagesStorage.getInstance(0).database.executeFast("DELETE FROM contact_changes").stepThis().dispose();
        UserConfig.getInstance(0).clientUserId = 1;
        controller = new UserChangeController(0);
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> updated.add(args), NotificationCenter.userChangesUpdated);
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> loaded.add(args), NotificationCenter.userChangesLoaded);
        TLRPC.User user = new TLRPC.User();
        user.id = 5;
        user.phone = "+100";
        MessagesController.getInstance(0).putUser(user, false);
        TLRPC.User bot = new TLRPC.User();
        bot.id = 6;
        bot.phone = "+300";
        bot.bot = true;
        MessagesController.getInstance(0).putUser(bot, false);
    }

    private static TL_update.TL_updateUserPhone phone(long userId, String number) {
        TL_update.TL_updateUserPhone update = new TL_update.TL_updateUserPhone();
        update.user_id = userId;
        update.phone = number;
        return update;
    }

    /**
     * Posts an empty task to the storage queue and idles the main looper. The tests rely on this
     * to see both the stored rows and the notifications posted back to the UI.
     */
    private void settle() throws Exception {
        StorageChecksTest.runOnStorageQueue(MessagesStorage.getInstance(0), () -> { });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private int rows() throws Exception {
        SQLiteCursor cursor = MessagesStorage.getInstance(0).database.queryFinalized("SELECT COUNT(*) FROM contact_changes");
        cursor.next();
        int count = cursor.intValue(0);
        cursor.dispose();
        return count;
    }

    @Test
    public void phoneChangeIsLoggedAndListed() throws Exception {
        TLRPC.Updates updates = new TLRPC.Updates();
        updates.updates.add(phone(5, "+200"));
        MessagesController.getInstance(0).processUpdates(updates, false);
        settle();
        SQLiteCursor cursor = MessagesStorage.getInstance(0).database.queryFinalized("SELECT uid, type, show, old_data, new_data FROM contact_changes");
        assertTrue(cursor.next());
        assertEquals(5, cursor.longValue(0));
        // The row is expected to carry type 4 and show 1. Its old and new numbers match the stored
        // user's phone and the update's phone.
        assertEquals(4, cursor.intValue(1));
        assertEquals(1, cursor.intValue(2));
        assertEquals("+100", cursor.stringValue(3));
        assertEquals("+200", cursor.stringValue(4));
        cursor.dispose();
        assertEquals(1, updated.size());
        ContactChange change = (ContactChange) updated.get(0)[0];
        assertEquals("+200", change.newData);

        // Loading history for user 5 posts userChangesLoaded with the uid, the matching changes
        // and true at index 3.
        UserChangeController.getInstance(0).loadHistory(0, 0, 0, 5);
        settle();
        assertEquals(1, loaded.size());
        assertEquals(5L, loaded.get(0)[0]);
        ArrayList changes = (ArrayList) loaded.get(0)[1];
        assertEquals(1, changes.size());
        assertEquals(4, ((ContactChange) changes.get(0)).type);
        assertEquals(true, loaded.get(0)[3]);
    }

    @Test
    public void ownBotDuplicateAndFilteredChangesAreNotLogged() throws Exception {
        // Updates for the own id 1 and for bot 6 are expected to leave the table empty.
        controller.handleUpdate(phone(1, "+900"));
        controller.handleUpdate(phone(6, "+301"));
        settle();
        assertEquals(0, rows());

        // The same change with the same date twice is expected to produce one row and one
        // userChangesUpdated post.
        controller.addContactChange(5, 4, "+100", "+200", 1000);
        controller.addContactChange(5, 4, "+100", "+200", 1000);
        settle();
        assertEquals(1, rows());
        assertEquals(1, updated.size());

        // Each filter preference is changed only around a single call and restored straight after,
        // so the static value does not carry into other tests. Both blocked calls leave the row
        // count at 1.
        int filter = AppPreferences.contactChangesContactType;
        AppPreferences.contactChangesContactType = 4;
        controller.addContactChange(5, 4, "+200", "+300", 1001);
        AppPreferences.contactChangesContactType = filter;
        int mask = AppPreferences.contactChangesChangeType;
        AppPreferences.contactChangesChangeType = 8;
        controller.addContactChange(5, 4, "+200", "+300", 1002);
        AppPreferences.contactChangesChangeType = mask;
        settle();
        assertEquals(1, rows());
    }

    @Test
    public void trackerLogIsListedByTypeNewestFirst() throws Exception {
        org.telegram.SQLite.SQLiteDatabase db = MessagesStorage.getInstance(0).database;
        db.executeFast("DELETE FROM contact_tracker").stepThis().dispose();
        db.executeFast("INSERT INTO contact_tracker(id, uid, type, date) VALUES(1, 5, 1, 100), (2, 5, 2, 200), (3, 5, 1, 300), (4, 6, 1, 400)").stepThis().dispose();
        ContactTrackerController tracker = ContactTrackerController.getInstance(0);

        // For uid 5 and type 1 the expected entries are ids 3 then 1, ordered by date 300 before
        // 100. Id 2 has type 2 and id 4 belongs to uid 6. Index 2 echoes the argument 7.
        MessagesStorage.getInstance(0).storageQueue.postRunnable(new HistoryLoader(tracker, 1, 5, 0, 7, 2));
        settle();
        ArrayList entries = (ArrayList) loaded.get(0)[1];
        assertEquals(2, entries.size());
        assertEquals(3, ((ContactTrackerEntry) entries.get(0)).id);
        assertEquals(1, ((ContactTrackerEntry) entries.get(1)).id);
        assertEquals(7, loaded.get(0)[2]);

        // Type 3 is expected to return all three of uid 5's rows.
        MessagesStorage.getInstance(0).storageQueue.postRunnable(new HistoryLoader(tracker, 3, 5, 0, 7, 2));
        settle();
        assertEquals(3, ((ArrayList) loaded.get(1)[1]).size());
    }
}
