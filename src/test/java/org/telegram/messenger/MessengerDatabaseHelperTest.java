/*
 * Checks MessengerDatabaseHelper's schema version and seeded rows on the app database, then two
 * upgrade paths. The upgrade tests create a named database file at an older version and close it.
 * They then reopen the same file at version 55 so that the upgrade steps run, and check row counts
 * and values afterwards. Each helper is closed at the end so the file is released.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessengerDatabaseHelperTest {

    @Test
    public void applicationCreatesTheAppDatabase() {
        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        // These counts are what a new database at version 55 is expected to hold after seeding.
        assertEquals(55, db.getVersion());
        assertEquals(14, DatabaseUtils.queryNumEntries(db, "quick_links"));
        assertEquals(28, DatabaseUtils.queryNumEntries(db, "main_page_icons2"));
        assertEquals(41, DatabaseUtils.queryNumEntries(db, "message_options"));
        assertEquals(19, DatabaseUtils.queryNumEntries(db, "dialog_options"));
        // The single download queue row is read by column position, so any change to that table's
        // column order breaks these checks.
        try (Cursor cursor = db.rawQuery("SELECT * FROM download_manager_queue", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(120, cursor.getInt(4));
            assertEquals(480, cursor.getInt(5));
            assertEquals(127, cursor.getInt(10));
        }
        // Expected next ids follow the seeded rows: categories starts at 1, and quick_links, with
        // 14 seeded rows, continues at 15.
        assertEquals(1, MessengerDatabaseHelper.getNextSeqId(db, "categories"));
        assertEquals(15, MessengerDatabaseHelper.getNextSeqId(db, "quick_links"));
    }

    @Test
    public void upgradeFromVersion54AddsTheQuickLinksOfStep55() {
        // Creating the file directly at version 54 seeds 14 quick links.
        MessengerDatabaseHelper old = new MessengerDatabaseHelper(RuntimeEnvironment.getApplication(), "old.db", null, 54);
        assertEquals(14, DatabaseUtils.queryNumEntries(old.getWritableDatabase(), "quick_links"));
        old.close();
        // Reopening the same file at 55 runs only the step from 54 to 55, which raises quick_links
        // from 14 to 23 rows. The test also expects 9 rows with ordering 2 and a type other than
        // 2.
        MessengerDatabaseHelper current = new MessengerDatabaseHelper(RuntimeEnvironment.getApplication(), "old.db", null, 55);
        SQLiteDatabase db = current.getWritableDatabase();
        assertEquals(55, db.getVersion());
        assertEquals(23, DatabaseUtils.queryNumEntries(db, "quick_links"));
        assertEquals(9, DatabaseUtils.queryNumEntries(db, "quick_links", "ordering = 2 AND type != 2"));
        current.close();
    }

    @Test
    public void upgradeFromVersion10SkipsTheDuplicateColumnAndMovesTheOldMenuLinks() {
        MessengerDatabaseHelper old = new MessengerDatabaseHelper(RuntimeEnvironment.getApplication(), "v10.db", null, 55);
        SQLiteDatabase db = old.getWritableDatabase();
        // The old main_menu table is built by hand in a database first created at version 55. Its
        // version is then set back to 10, so the next open runs every upgrade step from 10.
        db.execSQL("CREATE TABLE main_menu (`id` INTEGER primary key autoincrement, `name` TEXT, `type` INTEGER, `show` INTEGER, `ordering` INTEGER, `data` TEXT)");
        db.execSQL("INSERT INTO main_menu (name, type, show, ordering, data) VALUES ('News', 5, 1, 0, 'news'), ('Site', 7, 0, 2, 'site'), ('Other', 1, 1, 3, '')");
        db.setVersion(10);
        old.close();

        MessengerDatabaseHelper current = new MessengerDatabaseHelper(RuntimeEnvironment.getApplication(), "v10.db", null, 55);
        db = current.getWritableDatabase();
        assertEquals(55, db.getVersion());
        // After the upgrade the main_menu table no longer exists.
        assertEquals(0, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM sqlite_master WHERE name = 'main_menu'", null));
        try (Cursor cursor = db.rawQuery("SELECT type, show, ordering FROM quick_links WHERE data = 'site'", null)) {
            assertEquals(true, cursor.moveToFirst());
            assertEquals(4, cursor.getInt(0));
            assertEquals(0, cursor.getInt(1));
            // The 'site' row, stored in main_menu with type 7, show 0 and ordering 2, is expected
            // in quick_links with type 4, show 0 and ordering 5.
            assertEquals(5, cursor.getInt(2));
        }
        // The 'news' row must appear exactly once after the upgrade.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "quick_links", "data = 'news'"));
        current.close();
    }
}
