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
        assertEquals(55, db.getVersion());
        assertEquals(14, DatabaseUtils.queryNumEntries(db, "quick_links"));
        assertEquals(28, DatabaseUtils.queryNumEntries(db, "main_page_icons2"));
        assertEquals(41, DatabaseUtils.queryNumEntries(db, "message_options"));
        assertEquals(19, DatabaseUtils.queryNumEntries(db, "dialog_options"));
        try (Cursor cursor = db.rawQuery("SELECT * FROM download_manager_queue", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(120, cursor.getInt(4));
            assertEquals(480, cursor.getInt(5));
            assertEquals(127, cursor.getInt(10));
        }
        assertEquals(1, MessengerDatabaseHelper.getNextSeqId(db, "categories"));
        assertEquals(15, MessengerDatabaseHelper.getNextSeqId(db, "quick_links"));
    }

    @Test
    public void upgradeFromVersion54AddsTheQuickLinksOfStep55() {
        MessengerDatabaseHelper old = new MessengerDatabaseHelper(RuntimeEnvironment.getApplication(), "old.db", null, 54);
        assertEquals(14, DatabaseUtils.queryNumEntries(old.getWritableDatabase(), "quick_links"));
        old.close();
        MessengerDatabaseHelper current = new MessengerDatabaseHelper(RuntimeEnvironment.getApplication(), "old.db", null, 55);
        SQLiteDatabase db = current.getWritableDatabase();
        assertEquals(55, db.getVersion());
        assertEquals(23, DatabaseUtils.queryNumEntries(db, "quick_links"));
        assertEquals(9, DatabaseUtils.queryNumEntries(db, "quick_links", "ordering = 2 AND type != 2"));
        current.close();
    }
}
