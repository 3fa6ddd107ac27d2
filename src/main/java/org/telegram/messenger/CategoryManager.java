/*
 * Keeps per-account dialog categories in two SQLite tables: categories holds each category's name,
 * icon, ordering and two tab positions, and category_dialogs links a dialog id to a category id
 * and an account number. getInstance builds one manager per account and fills its in-memory
 * categories map through reloadCategories and loadCategories. The add and remove methods write to
 * the database first, then patch that map and the MessagesController's current category, and
 * resort dialogs and post DIALOGS_NEED_RELOAD when the visible list may change. Static helpers
 * export both tables as JSON and import categories from JSON.
 */
package org.telegram.messenger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.tgnet.TLRPC;

public final class CategoryManager extends BaseController {

    /**
     * Keyed by account number; entries are only added inside the class lock in getInstance and
     * only removed inside it in removeInstance.
     */
    public static volatile SparseArray<CategoryManager> instances = new SparseArray<>();

    // icon drawables available for categories
    public static final int[] categoryIcons = {
        R.drawable.categories_0,
        R.drawable.dialog_type_all,
        R.drawable.dialog_type_unread,
        R.drawable.dialog_type_fav,
        R.drawable.dialog_type_user,
        R.drawable.dialog_type_secret,
        R.drawable.dialog_type_group,
        R.drawable.dialog_type_groups,
        R.drawable.dialog_type_super_group,
        R.drawable.dialog_type_channel,
        R.drawable.dialog_type_admin,
        R.drawable.dialog_type_bot,
        R.drawable.dialog_type_contact,
        R.drawable.msg_profile_media,
        R.drawable.msg_photos,
        R.drawable.msg_profile_videos,
        R.drawable.msg_profile_round_videos,
        R.drawable.msg_profile_gifs,
        R.drawable.msg_profile_file,
        R.drawable.msg_link,
        R.drawable.msg_profile_audio,
        R.drawable.msg_profile_voice,
        R.drawable.categories_1,
        R.drawable.categories_2,
        R.drawable.categories_3,
        R.drawable.categories_4,
        R.drawable.categories_5,
        R.drawable.categories_6,
        R.drawable.categories_7,
        R.drawable.categories_8,
        R.drawable.categories_9,
        R.drawable.categories_10,
        R.drawable.categories_11,
        R.drawable.categories_12,
        R.drawable.categories_13,
        R.drawable.categories_14,
        R.drawable.categories_15,
        R.drawable.categories_16,
        R.drawable.categories_17,
        R.drawable.categories_18,
        R.drawable.categories_19,
        R.drawable.categories_20,
        R.drawable.categories_21,
        R.drawable.categories_22,
        R.drawable.categories_23,
        R.drawable.categories_24,
        R.drawable.categories_25,
        R.drawable.categories_26,
        R.drawable.categories_27,
        R.drawable.categories_28,
        R.drawable.categories_29,
        R.drawable.categories_30,
        R.drawable.categories_31,
        R.drawable.categories_32,
        R.drawable.categories_33,
        R.drawable.categories_34,
        R.drawable.categories_35,
        R.drawable.categories_36,
        R.drawable.categories_37,
        R.drawable.categories_38,
        R.drawable.categories_39,
        R.drawable.categories_40,
        R.drawable.categories_41,
        R.drawable.categories_42,
        R.drawable.categories_43,
        R.drawable.categories_44,
        R.drawable.categories_45,
        R.drawable.categories_46,
        R.drawable.categories_47,
        R.drawable.categories_48,
        R.drawable.categories_49,
        R.drawable.categories_50,
        R.drawable.categories_51,
        R.drawable.categories_52,
        R.drawable.categories_53,
        R.drawable.categories_54,
        R.drawable.categories_55,
        R.drawable.categories_56,
        R.drawable.categories_57,
        R.drawable.categories_58,
        R.drawable.categories_59,
        R.drawable.categories_60,
        R.drawable.categories_61,
        R.drawable.categories_62,
        R.drawable.categories_63,
        R.drawable.categories_64,
        R.drawable.categories_65,
        R.drawable.categories_66,
        R.drawable.categories_67,
        R.drawable.categories_68,
        R.drawable.categories_69,
        R.drawable.categories_70,
        R.drawable.categories_71,
        R.drawable.categories_72,
        R.drawable.msg_delete,
    };

    /**
     * The second lookup inside the lock stops two threads from each building a manager for the
     * same account. The map is created and loaded before the manager is put into instances, so no
     * caller gets a manager whose categories field is still null.
     */
    public static CategoryManager getInstance(int account) {
        CategoryManager localInstance = instances.get(account);
        if (localInstance == null) {
            synchronized (CategoryManager.class) {
                localInstance = instances.get(account);
                if (localInstance == null) {
                    localInstance = new CategoryManager(account);
                    localInstance.categories = new SparseArray<>();
                    localInstance.reloadCategories();
                    SparseArray<CategoryManager> copy = instances.clone();
                    copy.put(account, localInstance);
                    instances = copy;
                }
            }
        }
        return localInstance;
    }

    /**
     * Exports every category row in id order, with the six column names as keys. An error is
     * logged and the rows read so far are returned, so an empty array can mean either no rows or
     * an early failure.
     */
    public static JSONArray getCategoriesJson() {
        JSONArray jsonArray = new JSONArray();

        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();

        try (Cursor cursor = db.query("categories", new String[]{"id", "name", "ordering", "icon", "tab_order", "tab_order_forward"}, null, null, null, null, "id ASC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", cursor.getInt(cursor.getColumnIndex("id")));
                    jsonObject.put("name", cursor.getString(cursor.getColumnIndex("name")));
                    jsonObject.put("ordering", cursor.getInt(cursor.getColumnIndex("ordering")));
                    jsonObject.put("icon", cursor.getInt(cursor.getColumnIndex("icon")));
                    jsonObject.put("tab_order", cursor.getInt(cursor.getColumnIndex("tab_order")));
                    jsonObject.put("tab_order_forward", cursor.getInt(cursor.getColumnIndex("tab_order_forward")));
                    jsonArray.put(jsonObject);
                }
                cursor.close();
            }
        } catch (Exception e) {
            FileLog.e(e);
        }

        return jsonArray;
    }

    /**
     * Exports only this account's links as cat_id/did pairs. The user column is not written, so
     * the array alone does not record which account it came from.
     */
    public static JSONArray getCategoryDialogsJson(int account) {
        JSONArray jsonArray = new JSONArray();

        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();

        try (Cursor cursor = db.query("category_dialogs", new String[]{"cat_id", "did"}, "user = ?", new String[]{"" + account}, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cat_id", cursor.getInt(cursor.getColumnIndex("cat_id")));
                    jsonObject.put("did", cursor.getLong(cursor.getColumnIndex("did")));
                    jsonArray.put(jsonObject);
                }
                cursor.close();
            }
        } catch (Exception e) {
            FileLog.e(e);
        }

        return jsonArray;
    }

    /**
     * Replaces all category data in one transaction. Both tables are wiped, including the dialog
     * links of every account, and only categories are inserted back. Rows are inserted only when
     * version is 1; any other version commits two empty tables. Bad JSON, or an element missing id
     * or name, throws before setTransactionSuccessful, so the deletes roll back as well. Missing
     * ordering and icon become 0, and missing tab positions become -1, which loadCategories reads
     * as not shown in a tab. Managers already in memory are not reloaded here.
     */
    public static void importCategoriesJson(int version, String content) {
        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        db.beginTransaction();
        try {
            db.delete("categories", null, null);
            db.delete("category_dialogs", null, null);
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ContentValues values = new ContentValues();
                if (version == 1) {
                    values.put("id", object.getInt("id"));
                    values.put("name", object.getString("name"));
                    values.put("ordering", object.optInt("ordering"));
                    values.put("icon", object.optInt("icon"));
                    values.put("tab_order", object.optInt("tab_order", -1));
                    values.put("tab_order_forward", object.optInt("tab_order_forward", -1));
                    db.insert("categories", null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            FileLog.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The next getInstance for this account builds a new manager and loads it from the database
     * again.
     */
    public static void removeInstance(int account) {
        synchronized (CategoryManager.class) {
            SparseArray<CategoryManager> copy = instances.clone();
            copy.remove(account);
            instances = copy;
        }
    }

    /**
     * Category id to category, rebuilt by reloadCategories and extended by saveCategory. It also
     * holds the -1 entry that loadCategories adds.
     */
    public SparseArray<DialogCategory> categories;

    public CategoryManager(int num) {
        super(num);
    }

    /**
     * Overwrites category.id with a new sequence id before anything is stored. The id is then used
     * for the dialog links, the map entries and the current-category check.
     */
    public void saveCategory(DialogCategory category) {
        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        category.id = MessengerDatabaseHelper.getNextSeqId(db, "categories");
        Cursor cursor = null;
        try {
            cursor = db.query("categories", new String[]{"id"}, null, null, null, null, null);
            // The row count is read before the insert and used as the new row's ordering. With
            // three categories stored, the new one gets ordering 3. The value 1 is used only when
            // the query returns no cursor.
            int ordering = 1;
            if (cursor != null) {
                ordering = cursor.getCount();
                cursor.close();
            }
            ContentValues values = new ContentValues();
            values.put("icon", category.icon);
            values.put("name", category.name);
            values.put("ordering", ordering);
            db.insert("categories", null, values);

            // The links go in a separate transaction after the category row is inserted. A failure
            // here leaves the category row stored without all of its dialogs.
            db.beginTransaction();
            try {
                for (Long id : category.dialogIds) {
                    values = new ContentValues();
                    values.put("cat_id", category.id);
                    values.put("did", id);
                    values.put("user", currentAccount);
                    db.insert("category_dialogs", null, values);
                    // When another thread is waiting for the database, this commits the inserts so
                    // far and opens a new transaction. A later failure then keeps the links that
                    // were already committed.
                    db.yieldIfContendedSafely();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            // The same DialogCategory object is put into the map of every logged-in account, so a
            // later change to it through one manager shows in all of them. getInstance can create
            // and load managers for accounts that were not cached yet.
            for (int i = 0; i < AccountRegistry.count(); i++) {
                int accountNum = AccountRegistry.accountIdAt(i);
                boolean isLogged = AccountRegistry.getAccount(accountNum).isLoggedIn();
                if (isLogged) {
                    CategoryManager mng = CategoryManager.getInstance(accountNum);
                    mng.categories.put(category.id, category);
                }
            }

            // When the saved id matches the category being shown, its icon and name are copied
            // over and the dialog list is resorted.
            if (getMessagesController().currentCategory != null && category.id == getMessagesController().currentCategory.id) {
                getMessagesController().currentCategory.icon = category.icon;
                getMessagesController().currentCategory.name = category.name;
                getMessagesController().sortDialogs(null);
            }
            getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
        } catch (Exception e) {
            FileLog.e(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }
        }
    }

    /**
     * Links the given dialogs to the category for this account. It then merges them without
     * duplicates into the map entry with the same id, and into the current category when that is
     * the one shown.
     */
    public void addDialogsToCategory(DialogCategory category, ArrayList<Long> dialogIds) {
        SparseArray<DialogCategory> allCategories = categories;
        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        try {
            // One ContentValues is reused for every row. Each pass sets all three keys, so no
            // value carries over from the previous dialog.
            ContentValues values = new ContentValues();
            db.beginTransaction();
            try {
                for (Long id : dialogIds) {
                    values.put("cat_id", category.id);
                    values.put("did", id);
                    values.put("user", currentAccount);
                    db.replace("category_dialogs", null, values);
                    db.yieldIfContendedSafely();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            // Resorting is needed when the category has a tab position or is the current category.
            // Otherwise only the database and the map change, and no notification is posted.
            boolean shouldResort = category.hasTabOrder;
            for (int i = 0; i < allCategories.size(); i++) {
                DialogCategory localCategory = allCategories.valueAt(i);
                if (localCategory.id != category.id) continue;
                ArrayList<Long> localDids = localCategory.dialogIds;
                for (Long id : dialogIds) {
                    if (!localDids.contains(id)) {
                        localDids.add(id);
                    }
                }
            }

            if (getMessagesController().currentCategory != null && category.id == getMessagesController().currentCategory.id) {
                // Unlike the map merge above, ids are appended here without a duplicate check.
                getMessagesController().currentCategory.dialogIds.addAll(dialogIds);
                shouldResort = true;
            }
            if (shouldResort) {
                getMessagesController().sortDialogs(null);
                getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    /**
     * Recomputes both counters from scratch for each category. Every dialog that
     * MessagesController knows adds its unread_count to unreadCount if unmuted, or to
     * unreadMutedCount if muted. Dialogs it does not know are skipped. Example: one unmuted dialog
     * with 3 unread and one muted dialog with 2 give 3 and 2. The list is then sorted in place:
     * categoriesSortType 1 or 2 picks comparator mode 10 or 11, and any other value keeps the
     * current order.
     */
    public void updateUnreadCounts(ArrayList<DialogCategory> list) {
        for (DialogCategory cat : list) {
            cat.unreadCount = 0;
            cat.unreadMutedCount = 0;
            for (Long did : cat.dialogIds) {
                TLRPC.Dialog dialog = getMessagesController().getDialog(did);
                if (dialog != null) {
                    if (!getMessagesController().isDialogMuted(dialog.id, 0, null)) {
                        cat.unreadCount += dialog.unread_count;
                    } else {
                        cat.unreadMutedCount += dialog.unread_count;
                    }
                }
            }
        }

        if (AppPreferences.categoriesSortType == 1) {
            Collections.sort(list, new SortComparators.DialogComparator(10));
        } else if (AppPreferences.categoriesSortType == 2) {
            Collections.sort(list, new SortComparators.DialogComparator(11));
        }
    }

    /**
     * Builds a fresh list on every call from the database, not from the categories map. With
     * appendAll, a -1 entry comes first, and its dialogIds collect every distinct dialog this
     * account has linked to any category. Stored categories follow in ordering order. A non-zero
     * did also records which categories contain that dialog; the filter at the end uses this.
     */
    public ArrayList<DialogCategory> loadCategories(long did, boolean appendAll, boolean skipEmpty) {
        ArrayList<DialogCategory> result = new ArrayList<>();
        if (appendAll) {
            result.add(new DialogCategory(-1, LocaleController.getString(R.string.DialogCategoriesUnCategorized, "DialogCategoriesUnCategorized"), new ArrayList<>(), 0, false));
        }

        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        try (Cursor cursor = db.query("categories", new String[]{"id", "name", "icon", "tab_order", "tab_order_forward"}, null, null, null, null, "ordering ASC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A tab column holds -1 when the category has no place in that tab list. The
                    // category counts as shown in tabs when either column holds any other value.
                    int tab1 = cursor.getInt(cursor.getColumnIndex("tab_order"));
                    int tab2 = cursor.getInt(cursor.getColumnIndex("tab_order_forward"));
                    boolean inMainTabs = tab1 != -1 || tab2 != -1;
                    DialogCategory category = new DialogCategory(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("name")), new ArrayList<>(), cursor.getInt(cursor.getColumnIndex("icon")), inMainTabs);
                    result.add(category);
                }
                cursor.close();
            }
        } catch (Exception e) {
            FileLog.e(e);
        }

        SparseIntArray categoriesWithDialog = new SparseIntArray();
        for (DialogCategory category : result) {
            ArrayList<Long> ids = category.dialogIds;
            if (category.id == -1) {
                // The -1 entry is filled from all of this account's links. Each id is checked with
                // contains, so a dialog linked to several categories appears only once.
                try (Cursor cursor = db.query("category_dialogs", new String[]{"did"}, "user = ?", new String[]{"" + currentAccount}, null, null, null)) {
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(cursor.getColumnIndex("did"));
                            if (!ids.contains(id)) {
                                ids.add(id);
                            }
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    FileLog.e(e);
                }
            } else {
                try (Cursor cursor = db.query("category_dialogs", new String[]{"did"}, "user = ? AND cat_id = ?", new String[]{"" + currentAccount, "" + category.id}, null, null, null)) {
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(cursor.getColumnIndex("did"));
                            // A did of 0 means no dialog was asked for, so no match is recorded
                            // even if a stored link holds 0.
                            if (did != 0 && did == id) {
                                categoriesWithDialog.put(category.id, 1);
                            }
                            ids.add(id);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }
        }

        // drop empty categories, or those that don't hold the given dialog
        if (!skipEmpty || did != 0) {
            // Walks backwards so that removing an element does not shift the entries still to be
            // checked. When skipEmpty is false, categories with no dialogs go. When did is
            // non-zero, categories without that dialog go. The -1 entry always stays. Example:
            // skipEmpty true and did 42 keep only categories linked to 42, plus the -1 entry.
            for (int i = result.size() - 1; i >= 0; --i) {
                DialogCategory category = result.get(i);
                if (category.id == -1) continue;
                if (((!skipEmpty && category.dialogIds.isEmpty()) || did != 0 && categoriesWithDialog.indexOfKey(category.id) < 0)) {
                    result.remove(i);
                }
            }
        }
        return result;
    }

    /**
     * Compares each value's own id instead of looking up the key, and returns null when none
     * matches.
     */
    public DialogCategory findCategoryById(int id) {
        SparseArray<DialogCategory> allCategories = categories;
        for (int i = 0; i < allCategories.size(); i++) {
            DialogCategory category = allCategories.valueAt(i);
            if (category.id == id) {
                return allCategories.valueAt(i);
            }
        }
        return null;
    }

    /**
     * Negative ids are skipped, so the -1 entry, which holds every linked dialog, does not make
     * this true by itself.
     */
    public boolean hasCategorizedDialogs() {
        SparseArray<DialogCategory> allCategories = categories;
        for (int i = 0; i < allCategories.size(); i++) {
            DialogCategory category = allCategories.valueAt(i);
            if (category.id >= 0) {
                if (category.dialogIds.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same skip as above: the -1 entry holds every linked dialog and would otherwise match any
     * categorized did.
     */
    public boolean isDialogInAnyCategory(long did) {
        SparseArray<DialogCategory> allCategories = categories;
        for (int i = 0; i < allCategories.size(); i++) {
            DialogCategory category = allCategories.valueAt(i);
            if (category.id >= 0) {
                if (category.dialogIds.contains(did)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears and refills the existing map object, so code holding a reference to it sees the new
     * contents. With did 0 and skipEmpty true, loadCategories filters nothing, so every stored
     * category is loaded, empty ones included, plus the -1 entry. The category objects that
     * saveCategory shared with other accounts are replaced here for this account only.
     */
    public void reloadCategories() {
        SparseArray<DialogCategory> allCategories = categories;
        allCategories.clear();
        ArrayList<DialogCategory> localCategories = loadCategories(0, true, true);
        for (DialogCategory category : localCategories) {
            allCategories.put(category.id, category);
        }
    }

    public void removeDialogsFromCategory(DialogCategory category, ArrayList<Long> dialogIds) {
        SparseArray<DialogCategory> allCategories = categories;
        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        try {
            // The dialog ids are joined straight into the IN list, while the account and category
            // id are passed as bound arguments.
            db.delete("category_dialogs", "user = ? AND cat_id = ? AND did IN(" + TextUtils.join(",", dialogIds) + ")", new String[]{"" + currentAccount, "" + category.id});
            boolean shouldResort = category.hasTabOrder;
            for (int i = 0; i < allCategories.size(); i++) {
                DialogCategory localCategory = allCategories.valueAt(i);
                if (localCategory.id != category.id) continue;
                ArrayList<Long> localDids = localCategory.dialogIds;
                for (Long id : dialogIds) {
                    // id is a Long, so List.remove(Object) is called. It removes the first equal
                    // entry, not the element at that index.
                    localDids.remove(id);
                }
            }

            if (getMessagesController().currentCategory != null && category.id == getMessagesController().currentCategory.id) {
                // removeAll drops every occurrence, including duplicates that addDialogsToCategory
                // may have appended to this list.
                getMessagesController().currentCategory.dialogIds.removeAll(dialogIds);
                shouldResort = true;
            }
            if (shouldResort) {
                getMessagesController().sortDialogs(null);
                getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    /** Ids of categories, read by the category restore; nothing here fills it. */
    public static int[] ids = new int[0];
}
