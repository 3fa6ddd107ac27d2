/*
 * Manages quick links, which are rows of the quick_links SQLite table, together with a cached list
 * of the visible ones. A singleton loads that list once. addLink, deleteLink, updateData and
 * updateIcon write the database first and touch the cached list only after the write succeeds.
 * loadLinks rebuilds parent-child links from the parent column, and exportJson and importJson move
 * the whole table to and from a JSON array, carrying the data2 blob as hex. The static arrays
 * supply keys, localized titles and icons for sections and tools.
 */
package org.telegram.messenger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QuickLinkStore {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static QuickLinkStore instance;
    /**
     * Parallel to sectionTitles: both hold 19 entries matched by index.
     */
    public static final String[] sectionKeys;
    /**
     * Titles are looked up once, when the class loads, so a later locale change does not alter
     * them.
     */
    public static final CharSequence[] sectionTitles;
    /**
     * Holds only links with show set. It is loaded at construction and kept in step by the write
     * methods.
     */
    public final ArrayList links;
    /**
     * toolKeys, toolTitles and toolIcons each hold 21 entries read together by index, so a tool
     * must be added to all three at the same position.
     */
    public static final String[] toolKeys;
    public static final CharSequence[] toolTitles;
    public static final int[] toolIcons;

    static {
        sectionKeys = new String[]{"general", "dialogs", "chat", "forward", "hidden", "hidden_accounts", "lock_chats", "quick_menu", "drafts", "notification", "toast_notification", "contact_changes", "timeline", "favorite_messages", "special_contact", "storage", "multi_account", "anti_advertise", "auto_answer"};
        toolKeys = new String[]{"download_manager", "file_manager", "categories", "time_line", "hashtags", "favorite_messages", "games", "ai_bot", "browser", "qr_scanner", "delete_account", "contacts", "online_contacts", "contacts_changes", "id_finder", "contacts_special", "contact_tracker", "calls", "new_group", "new_channel", "new_secret"};
        sectionTitles = new CharSequence[]{LocaleController.getString(R.string.GeneralSection, null), LocaleController.getString(R.string.DialogsSection, null), LocaleController.getString(R.string.ChatSection, null), LocaleController.getString(R.string.ForwardSection, null), LocaleController.getString(R.string.HiddenSection, null), LocaleController.getString(R.string.HiddenAccounts, null), LocaleController.getString(R.string.LockChatsSection, null), LocaleController.getString(R.string.QuickLinksSection, null), LocaleController.getString(R.string.DraftsSection, null), LocaleController.getString(R.string.NotificationSection, null), LocaleController.getString(R.string.ToastNotificationSection, null), LocaleController.getString(R.string.ContactChangesSection, null), LocaleController.getString(R.string.TimeLineSection, null), LocaleController.getString(R.string.FavoriteMessagesSection, null), LocaleController.getString(R.string.SpecialContactSection, null), LocaleController.getString(R.string.StorageSection, null), LocaleController.getString(R.string.MultiAccountSection, null), LocaleController.getString(R.string.AdBlocker, null), LocaleController.getString(R.string.AutoAnswerSection, null)};
        toolTitles = new CharSequence[]{LocaleController.getString(R.string.DownloadManager, null), LocaleController.getString(R.string.FileManager, null), LocaleController.getString(R.string.DialogCategories, null), LocaleController.getString(R.string.TimeLine, null), LocaleController.getString(R.string.HashtagsPlus, null), LocaleController.getString(R.string.FavoriteMessages, null), LocaleController.getString(R.string.GameCenter, null), LocaleController.getString(R.string.AIChatBot, null), LocaleController.getString(R.string.InappBrowser, null), LocaleController.getString(R.string.MediaScanQrCode, null), LocaleController.getString(R.string.DeleteAccount, null), LocaleController.getString(R.string.Contacts, null), LocaleController.getString(R.string.OnlineContacts, null), LocaleController.getString(R.string.ContactChanges, null), LocaleController.getString(R.string.IdFinder, null), LocaleController.getString(R.string.SpecialContact, null), LocaleController.getString(R.string.ContactTracker, null), LocaleController.getString(R.string.Calls, null), LocaleController.getString(R.string.NewGroup, null), LocaleController.getString(R.string.NewChannel, null), LocaleController.getString(R.string.NewSecretChat, null)};
        toolIcons = new int[]{R.drawable.msg_download_manager, R.drawable.msg_file_manager, R.drawable.msg_categories, R.drawable.msg_timeline, R.drawable.msg_hashtags, R.drawable.msg_favorite_messages, R.drawable.msg_game, R.drawable.msg_ai_tools, R.drawable.msg_browser, R.drawable.msg_qrcode, R.drawable.msg_delete_account, R.drawable.msg_contacts, R.drawable.msg_online, R.drawable.msg_contacts_changes, R.drawable.msg_id_finder, R.drawable.msg_special_contact, R.drawable.msg_stats, R.drawable.msg_calls, R.drawable.msg_groups, R.drawable.msg_channel, R.drawable.msg_secret};
    }

    public QuickLinkStore() {
        this.links = new ArrayList();
        this.links.clear();
        // Fills the cache with visible links only, arranged as loadLinks groups them, each parent
        // followed by its children.
        this.links.addAll(loadLinks(true));
    }

    /**
     * Creates the store on first use. Later calls return the same object and its cached list.
     */
    public static QuickLinkStore getInstance() {
        if (instance == null) {
            instance = new QuickLinkStore();
        }
        return instance;
    }

    /**
     * Exports every row ordered by id, hidden ones included. A failure part way through is logged,
     * and the rows read so far are returned.
     */
    public static JSONArray exportJson() {
        JSONArray jSONArray = new JSONArray();
        SQLiteDatabase database = MessengerDatabaseHelper.getDatabase();
        try (Cursor query = database.query("quick_links", new String[]{"id", "name", "icon", "type", "show", "ordering", "parent", "data", "data2"}, null, null, null, null, "id ASC")) {
            while (query.moveToNext()) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", query.getInt(0));
                jSONObject.put("name", query.getString(1));
                // icon is read as a long because addLink and updateIcon store a dialog id in it.
                jSONObject.put("icon", query.getLong(2));
                jSONObject.put("type", query.getInt(3));
                jSONObject.put("show", query.getInt(4));
                jSONObject.put("ordering", query.getInt(5));
                jSONObject.put("parent", query.getInt(6));
                // Null data and data2 are exported as empty strings so every object has all keys.
                // data2 bytes become hex text, which importJson turns back into bytes.
                if (query.isNull(7)) {
                    jSONObject.put("data", "");
                } else {
                    jSONObject.put("data", query.getString(7));
                }
                if (query.isNull(8)) {
                    jSONObject.put("data2", "");
                } else {
                    jSONObject.put("data2", Utilities.bytesToHex(query.getBlob(8)));
                }
                jSONArray.put(jSONObject);
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
        return jSONArray;
    }

    /**
     * Reads links sorted by ordering and attaches each to its parent through the parent column.
     * With onlyVisible, only show = 1 rows load and the result is regrouped so each top-level link
     * is followed by its children. Otherwise the flat ordered list is returned.
     */
    public static ArrayList loadLinks(boolean onlyVisible) {
        ArrayList arrayList = new ArrayList();
        SparseArray itemsById = new SparseArray();
        SparseIntArray parentIds = new SparseIntArray();
        SparseArray childrenByParent = new SparseArray();
        SQLiteDatabase database = MessengerDatabaseHelper.getDatabase();
        int index = 0;
        // The column order differs from exportJson: here parent is index 5, data is 6 and data2 is
        // 7.
        try (Cursor query = database.query("quick_links", new String[]{"id", "name", "icon", "type", "show", "parent", "data", "data2"}, onlyVisible ? "show = 1" : null, null, null, null, "ordering ASC")) {
            while (query.moveToNext()) {
                // show becomes a boolean; data is passed as a string and data2 as raw bytes.
                DrawerItem drawerItem = new DrawerItem(query.getInt(0), query.getString(1), query.getLong(2), query.getInt(3), query.getInt(4) == 1, query.getString(6), query.getBlob(7));
                arrayList.add(drawerItem);
                int parentId = query.getInt(5);
                // A parent of 0 means top level. Any other value is recorded as a child id to
                // parent id pair.
                if (parentId != 0) {
                    parentIds.put(drawerItem.itemId, parentId);
                    // Children are grouped by parent id only when the regrouped result will be
                    // built.
                    if (onlyVisible) {
                        ArrayList children = (ArrayList) childrenByParent.get(parentId);
                        if (children == null) {
                            children = new ArrayList();
                            childrenByParent.put(parentId, children);
                        }
                        children.add(drawerItem);
                    }
                }
                itemsById.put(drawerItem.itemId, drawerItem);
            }
            query.close();
        } catch (Exception e) {
            FileLog.e(e);
        }
        // Second pass, needed because a child may be read before its parent. A parent id with no
        // loaded row, such as a hidden parent, leaves the child's parent null.
        while (index < parentIds.size()) {
            int keyAt = parentIds.keyAt(index);
            DrawerItem parentItem = (DrawerItem) itemsById.get(parentIds.valueAt(index));
            DrawerItem childItem = (DrawerItem) itemsById.get(keyAt);
            if (parentItem != null) {
                childItem.parent = parentItem;
            }
            index++;
        }
        // For example, rows in ordering B (parent A), A, C give A, B, C. A child whose parent was
        // not loaded is emitted as a top-level link. Only direct children of top-level links are
        // added, so a link whose parent is itself a child is left out.
        if (onlyVisible) {
            // top-level links, each followed by its children
            ArrayList result = new ArrayList();
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                DrawerItem item = (DrawerItem) arrayList.get(i);
                if (item.parent == null) {
                    result.add(item);
                    ArrayList childList = (ArrayList) childrenByParent.get(item.itemId);
                    if (childList != null) {
                        result.addAll(childList);
                    }
                }
            }
            return result;
        }
        return arrayList;
    }

    /**
     * Replaces the whole table in one transaction. Rows are inserted only when i is 1, so any
     * other value just empties the table. A missing id, name, icon or type throws, the transaction
     * is not marked successful, and endTransaction rolls back the delete as well. show, ordering,
     * parent and data are optional. The cached links list is not reloaded here.
     */
    public static void importJson(int i, String str) {
        SQLiteDatabase database = MessengerDatabaseHelper.getDatabase();
        database.beginTransaction();
        try {
            database.delete("quick_links", null, null);
            JSONArray jSONArray = new JSONArray(str);
            for (int index = 0; index < jSONArray.length(); index++) {
                JSONObject jSONObject = jSONArray.getJSONObject(index);
                ContentValues contentValues = new ContentValues();
                if (i == 1) {
                    contentValues.put("id", Integer.valueOf(jSONObject.getInt("id")));
                    contentValues.put("name", jSONObject.getString("name"));
                    contentValues.put("icon", Long.valueOf(jSONObject.getLong("icon")));
                    contentValues.put("type", Integer.valueOf(jSONObject.getInt("type")));
                    contentValues.put("show", Integer.valueOf(jSONObject.optInt("show")));
                    contentValues.put("ordering", Integer.valueOf(jSONObject.optInt("ordering")));
                    contentValues.put("parent", Integer.valueOf(jSONObject.optInt("parent")));
                    contentValues.put("data", jSONObject.optString("data"));
                    contentValues.put("data2", Utilities.hexToBytes(jSONObject.optString("data2")));
                    database.insert("quick_links", null, contentValues);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            FileLog.e(e);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts a link at the end of the ordering, and updates the cache and listeners only if the
     * insert succeeds.
     */
    public final void addLink(DrawerItem drawerItem) {
        ArrayList arrayList = this.links;
        SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        // itemId is taken from the table's sequence before the insert. The id column itself is not
        // written.
        drawerItem.itemId = MessengerDatabaseHelper.getNextSeqId(db, "quick_links");
        boolean inserted = false;
        try (Cursor query = db.query("quick_links", new String[]{"MAX(ordering)"}, null, null, null, null, null)) {
            // One past the highest existing ordering becomes the ordering, which places the link
            // last. With orderings 0 to 3 it gets 4.
            int count = (query.moveToFirst() && !query.isNull(0)) ? query.getInt(0) + 1 : 0;
            query.close();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", drawerItem.title);
            contentValues.put("icon", Long.valueOf(drawerItem.dialogId));
            contentValues.put("type", Integer.valueOf(drawerItem.type));
            // selected is stored as show, the flag that loadLinks(true) filters on.
            contentValues.put("show", Boolean.valueOf(drawerItem.selected));
            DrawerItem parentItem = drawerItem.parent;
            contentValues.put("parent", Integer.valueOf(parentItem == null ? 0 : parentItem.itemId));
            contentValues.put("data", drawerItem.key);
            byte[] bArr = drawerItem.data;
            // data2 is left out when there are no bytes.
            if (bArr != null) {
                contentValues.put("data2", bArr);
            }
            contentValues.put("ordering", Integer.valueOf(count));
            db.insert("quick_links", null, contentValues);
            inserted = true;
        } catch (Exception e) {
            FileLog.e(e);
        } finally {
            // Only a visible link enters the cache, matching what loadLinks(true) would load. The
            // notification is posted for hidden links too.
            if (inserted) {
                if (drawerItem.selected) {
                    arrayList.add(drawerItem);
                }
                NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.NotificationJoinedChannelCustom, drawerItem);
            }
        }
    }

    /**
     * Deletes the row, then moves its children to top level by zeroing their parent. Children of
     * type 0 or 3 are excluded and keep the old parent id. On a database error the method returns
     * before the cache changes.
     */
    public final void deleteLink(DrawerItem drawerItem) {
        SQLiteDatabase database = MessengerDatabaseHelper.getDatabase();
        try {
            database.delete("quick_links", "id = ?", new String[]{"" + drawerItem.itemId});
            ContentValues contentValues = new ContentValues();
            contentValues.put("parent", 0);
            database.update("quick_links", contentValues, "parent = ? AND type != 0 AND type != 3", new String[]{"" + drawerItem.itemId});
        } catch (Exception e) {
            FileLog.e(e);
            return;
        }
        // Hidden links were never cached, so only selected ones are removed.
        if (drawerItem.selected) {
            this.links.remove(drawerItem);
        }
    }

    /**
     * Writes str to the data column of row i, then sets key on the cached link with that id. A
     * hidden link is updated only in the database.
     */
    public final void updateData(int i, String str) {
        SQLiteDatabase database = MessengerDatabaseHelper.getDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("data", str);
            database.update("quick_links", contentValues, "id = ?", new String[]{"" + i});
        } catch (Exception e) {
            FileLog.e(e);
            return;
        }
        Iterator it = this.links.iterator();
        while (it.hasNext()) {
            DrawerItem drawerItem = (DrawerItem) it.next();
            if (drawerItem.itemId == i) {
                drawerItem.key = str;
                return;
            }
        }
    }

    /**
     * Copies drawerItem's dialogId into the icon column and into the cached link with the same
     * itemId, which may be a different object from drawerItem.
     */
    public final void updateIcon(DrawerItem drawerItem) {
        SQLiteDatabase database = MessengerDatabaseHelper.getDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("icon", Long.valueOf(drawerItem.dialogId));
            database.update("quick_links", contentValues, "id = ?", new String[]{"" + drawerItem.itemId});
        } catch (Exception e) {
            FileLog.e(e);
            return;
        }
        Iterator it = this.links.iterator();
        while (it.hasNext()) {
            DrawerItem storedItem = (DrawerItem) it.next();
            if (storedItem.itemId == drawerItem.itemId) {
                storedItem.dialogId = drawerItem.dialogId;
                return;
            }
        }
    }
}
