/*
 * Tests CategoryManager against the categories and category_dialogs tables. One test covers save,
 * filtered load, dialog removal and JSON import and export. The other covers unread totals. Saving
 * assigns an id and posts dialogsNeedReload, and each dialog of a category is stored as its own
 * row. Unread counts are split into muted and unmuted totals from the controller's dialogs, and
 * with sort type 1 the list is ordered by unread count.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryManagerTest {

    @Test
    public void categoryIsSavedLoadedExportedAndImported() throws Exception {
        // The cached instance for account 0 is removed first, so the test uses an instance
        // obtained after that point.
        CategoryManager.removeInstance(0);
        CategoryManager manager = CategoryManager.getInstance(0);
        int[] reloads = new int[1];
        // Counts dialogsNeedReload posts; saving one category must post exactly one.
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> reloads[0]++, NotificationCenter.dialogsNeedReload);

        DialogCategory work = new DialogCategory(0, "Work", new ArrayList<>(Arrays.asList(100L, 200L)), 3, false);
        manager.saveCategory(work);
        // Saving replaces the id 0 on the passed object with the assigned id, 1.
        assertEquals(1, work.id);
        assertEquals(1, reloads[0]);
        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        try (Cursor cursor = db.rawQuery("SELECT id, name, ordering, icon, tab_order, tab_order_forward FROM categories", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
            assertEquals("Work", cursor.getString(1));
            assertEquals(0, cursor.getInt(2));
            assertEquals(3, cursor.getInt(3));
            // Both tab order columns are stored as -1.
            assertEquals(-1, cursor.getInt(4));
            assertEquals(-1, cursor.getInt(5));
        }
        // There is one mapping row per dialog id, stored with user 0.
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "category_dialogs", "user = 0 AND cat_id = 1"));

        // Only categories containing dialog 100 are returned; dialog 300 matches none.
        ArrayList<DialogCategory> withDialog = manager.loadCategories(100, false, true);
        assertEquals(1, withDialog.size());
        assertEquals("Work", withDialog.get(0).name);
        assertEquals(Arrays.asList(100L, 200L), withDialog.get(0).dialogIds);
        assertEquals(0, manager.loadCategories(300, false, true).size());

        manager.removeDialogsFromCategory(work, new ArrayList<>(Arrays.asList(200L)));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "category_dialogs"));

        JSONArray exported = CategoryManager.getCategoriesJson();
        // An entry with no name leaves the export and the single mapping row unchanged.
        CategoryManager.importCategoriesJson(1, "[{\"id\":2}]");
        assertEquals(exported.toString(), CategoryManager.getCategoriesJson().toString());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "category_dialogs"));
        // A named entry replaces the categories, and the mapping rows drop to 0.
        CategoryManager.importCategoriesJson(1, "[{\"id\":7,\"name\":\"Home\"}]");
        assertEquals("Home", CategoryManager.getCategoriesJson().getJSONObject(0).getString("name"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "category_dialogs"));
        // Importing an empty array removes every category.
        CategoryManager.importCategoriesJson(1, "[]");
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "categories"));
    }

    @Test
    public void unreadCountsSplitByMuteAndSortByUnread() {
        MessagesController controller = MessagesController.getInstance(0);
        // The dialog map is cleared so the counts come only from dialogs 5 and 6.
        controller.dialogsById.clear();
        TLRPC.Dialog a = new TLRPC.Dialog();
        a.id = 5;
        a.unread_count = 3;
        TLRPC.Dialog b = new TLRPC.Dialog();
        b.id = 6;
        b.unread_count = 2;
        controller.dialogsById.put(5, a);
        controller.dialogsById.put(6, b);
        // notify2_6 set to 2 makes dialog 6 count as muted, as the muted totals below show.
        controller.notificationsPreferences.edit().putInt("notify2_6", 2).commit();

        DialogCategory first = new DialogCategory(1, "A", new ArrayList<>(Arrays.asList(6L)), 0, false);
        // Dialog 9 is not in dialogsById, so it adds nothing. This category totals 3 unmuted from
        // dialog 5 and 2 muted from dialog 6.
        DialogCategory second = new DialogCategory(2, "B", new ArrayList<>(Arrays.asList(5L, 6L, 9L)), 0, false);
        ArrayList<DialogCategory> list = new ArrayList<>(Arrays.asList(first, second));
        AppPreferences.categoriesSortType = 1;
        CategoryManager.getInstance(0).updateUnreadCounts(list);
        // The static sort setting is put back right away, so it does not carry into other tests.
        AppPreferences.categoriesSortType = 0;
        // Sort type 1 puts the category with 3 unread ahead of the one with 0.
        assertEquals(Arrays.asList(second, first), list);
        assertEquals(3, second.unreadCount);
        assertEquals(2, second.unreadMutedCount);
        assertEquals(0, first.unreadCount);
        assertEquals(2, first.unreadMutedCount);
    }
}
