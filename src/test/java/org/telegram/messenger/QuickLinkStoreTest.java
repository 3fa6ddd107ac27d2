/*
 * Tests QuickLinkStore, which keeps its links both in its links list and in the quick_links table
 * of the MessengerDatabaseHelper database, posts NotificationJoinedChannelCustom for each link it
 * adds, and exports and imports that table as JSON.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuickLinkStoreTest {

    /**
     * Arguments of each notification posted during one test; JUnit makes a new test object for
     * every test, so the list starts empty.
     */
    private final ArrayList<Object[]> posted = new ArrayList<>();

    @Before
    public void freshStore() {
        // Clears the singleton so getInstance builds a fresh store from the table, which starts
        // with 14 links.
        QuickLinkStore.instance = null;
        NotificationCenter.getGlobalInstance().addObserver((id, account, args) -> posted.add(args), NotificationCenter.NotificationJoinedChannelCustom);
    }

    @Test
    public void addAndDeleteLinks() {
        QuickLinkStore store = QuickLinkStore.getInstance();
        assertEquals(14, store.links.size());

        DrawerItem item = new DrawerItem(0, "X", -1, 5, true, "chan", null);
        store.addLink(item);
        // The new top-level link takes the next id, 15, goes to the end of the list, and its row
        // gets ordering 14 and the item's data.
        assertEquals(15, item.itemId);
        assertSame(item, store.links.get(14));
        assertEquals(1, posted.size());
        assertSame(item, posted.get(0)[0]);
        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        try (Cursor cursor = db.rawQuery("SELECT ordering, data FROM quick_links WHERE id = 15", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(14, cursor.getInt(0));
            assertEquals("chan", cursor.getString(1));
        }

        DrawerItem child = new DrawerItem(0, "Child", 7, 5, false, "sub", null);
        child.parent = item;
        store.addLink(child);
        assertEquals(16, child.itemId);
        // A link with a parent gets id 16 and a row of its own, but the top-level list stays at
        // 15; it is still announced.
        assertEquals(15, store.links.size());
        assertEquals(2, posted.size());

        store.deleteLink(item);
        assertFalse(store.links.contains(item));
        // Deleting the parent removes it from the list and the table and sets the child's parent
        // column to 0, so 16 rows drop to 15.
        assertEquals(0, DatabaseUtils.longForQuery(db, "SELECT parent FROM quick_links WHERE id = 16", null));
        assertEquals(15, DatabaseUtils.queryNumEntries(db, "quick_links"));

        // After the delete, 15 rows hold orderings up to 15, so the next link goes after them.
        store.addLink(new DrawerItem(0, "Y", -1, 5, true, "last", null));
        assertEquals(16, DatabaseUtils.longForQuery(db, "SELECT ordering FROM quick_links WHERE data = 'last'", null));
    }

    @Test
    public void exportAndImportKeepTheTable() throws Exception {
        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        db.execSQL("UPDATE quick_links SET data2 = X'0A0B' WHERE id = 1");
        JSONArray exported = QuickLinkStore.exportJson();
        assertEquals(14, exported.length());
        // The blob column data2 is exported as lowercase hex, bytes 0x0A 0x0B becoming "0a0b".
        assertEquals("0a0b", exported.getJSONObject(0).getString("data2"));

        // Importing one empty object leaves the row count at 14.
        QuickLinkStore.importJson(1, "[{}]");
        assertEquals(14, DatabaseUtils.queryNumEntries(db, "quick_links"));

        db.execSQL("DELETE FROM quick_links");
        // With the table emptied, importing the export restores all 14 rows, and a new export
        // matches the first character for character.
        QuickLinkStore.importJson(1, exported.toString());
        assertEquals(14, DatabaseUtils.queryNumEntries(db, "quick_links"));
        assertEquals(exported.toString(), QuickLinkStore.exportJson().toString());
    }
}
