/*
 * Creates and migrates the app's local SQLite database through the platform SQLiteOpenHelper
 * lifecycle. On a file with no schema, the platform calls onCreate, which builds every table in
 * its current shape and seeds the option lists with their current rows and orderings. When the
 * stored version is lower than the one given to the constructor, it calls onUpgrade instead, which
 * replays, in ascending order, each numbered step the file has not seen. Both run inside
 * getWritableDatabase, reached through getDatabase on the shared static instance, so that field
 * must be assigned before the first access. onCreate and the upgrade steps describe the same
 * tables twice, so a schema change has to be made in both places.
 */
package org.telegram.messenger;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps no state besides the static instance field. All schema knowledge lives in the SQL strings
 * below, and the target version that decides which upgrade steps run comes from the constructor
 * argument.
 */
public final class MessengerDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Read by getDatabase. Nothing in this class assigns it, so callers must store a helper here
     * before the first getDatabase call, or that call dereferences null. It is public and not
     * final, so whichever helper it holds at call time decides which file and target version are
     * opened.
     */
    public static MessengerDatabaseHelper instance;

    /**
     * Only forwards its arguments to SQLiteOpenHelper, and no file is opened here. The file is
     * opened, and onCreate or onUpgrade run, on the first getWritableDatabase call. version is the
     * target schema number compared with the one stored in the file. The upgrade blocks below
     * check steps up to 55, so a smaller value leaves the later steps unrun.
     */
    public MessengerDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, databaseName, factory, version);
    }

    /**
     * Static and synchronized on the class, so callers that come through here are serialized while
     * the first call opens, creates or migrates the file. After that, the helper keeps handing
     * back the same open database object until it is closed. Callers must not close the returned
     * object themselves if others still use it.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        return instance.getWritableDatabase();
    }

    /**
     * Writes the fourteen default quick_links rows, with ordering 0 through 13 and parent 0,
     * leaving id to autoincrement. The table must already exist with the name, icon, type, show,
     * ordering, parent and data columns. There is no check for existing rows, so calling this
     * twice on the same file appends a second copy with repeated orderings. onCreate calls it
     * last. The version 54 and 55 upgrade steps instead insert their own subsets inline.
     */
    public static void seedQuickLinks(SQLiteDatabase sQLiteDatabase) {
        // The first two rows are the only ones with a non-empty name, and both use icon -1 and
        // type 5. Every later row has an empty name and icon 0.
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('Graph Messenger', -1, 5, 1, 0, 0, 'examplenews')");
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('Graph Messenger Tips', -1, 5, 1, 1, 0, 'examplenewschat')");
        // The row with type 2 and data 'comment' is the one the version 55 upgrade step searches
        // for when deciding whether to add its entries.
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 2, 1, 2, 0, 'comment')");
        // Rows of type 1 and type 6 carry an empty data string. Type 1 appears twice, at ordering
        // 3 and again at 12.
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 1, 1, 3, 0, '')");
        // The eight type 3 rows, orderings 4 through 11, differ only in the data string, which is
        // what distinguishes them from one another.
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 4, 0, 'download_manager')");
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 5, 0, 'file_manager')");
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 6, 0, 'favorite_messages')");
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 7, 0, 'categories')");
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 8, 0, 'contacts_changes')");
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 9, 0, 'id_finder')");
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 10, 0, 'contacts_special')");
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 11, 0, 'contact_tracker')");
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 1, 1, 12, 0, '')");
        // The final row takes ordering 13, so a fresh file's quick_links orderings run 0 to 13
        // without gaps or ties.
        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 6, 1, 13, 0, '')");
    }

    // Next autoincrement value of the given table, read from SQLITE_SEQUENCE.
    public static int getNextSeqId(SQLiteDatabase sQLiteDatabase, String str) {
        // The table name is bound as a parameter rather than pasted into the SQL, so any string
        // can be passed safely as a value. The default BINARY comparison means the name must match
        // the stored spelling exactly, case included.
        Cursor query = sQLiteDatabase.query("SQLITE_SEQUENCE", new String[]{"seq"}, "name = ?", new String[]{str}, null, null, null);
        // moveToFirst is false when no row matched, which selects the fallback of 1. Otherwise the
        // stored seq plus one is the id the next insert without an explicit id will receive.
        int i = query.moveToFirst() ? query.getInt(0) + 1 : 1;
        // Closed as soon as the value has been copied out, so the cursor does not stay open after
        // the method returns.
        query.close();
        return i;
    }

    /**
     * Called once, on a file with no schema, inside the transaction the helper opens around it. A
     * fresh install never runs onUpgrade, so this must build every table the newest upgrade step
     * would have reached. All tables are created before any row is inserted, since each INSERT
     * needs its table. IF NOT EXISTS makes each CREATE a no-op on an existing table, but the
     * INSERTs have no such guard.
     */
    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // tab_order and tab_order_forward default to -1 when an insert omits them. The version 28
        // upgrade step resets every existing row to that same value.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS categories (`id` INTEGER primary key autoincrement, `name` TEXT, `ordering` INTEGER, `icon` INTEGER, `tab_order` INTEGER DEFAULT -1, `tab_order_forward` INTEGER DEFAULT -1);");
        // The composite primary key lets a given (user, cat_id, did) triple appear only once, so
        // inserting the same triple again fails with a constraint error.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS category_dialogs (`user` INTEGER, `cat_id` INTEGER, `did` INTEGER, PRIMARY KEY (user, cat_id, did));");
        // id is the only key here. Nothing in this schema stops two rows from having the same user
        // and did.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dialogs (`id` INTEGER primary key autoincrement, `user` INTEGER, `did` INTEGER, `fav` INTEGER, `hidden` INTEGER, `lock` INTEGER, `private_read` INTEGER, `private_typing` INTEGER, `auto_download` INTEGER, `bookmark_mid` INTEGER, `block_send_message` INTEGER);");
        // The default queue row inserted below gives a value for every column in declaration order
        // without naming them. Adding, removing or reordering a column here means that INSERT has
        // to change too, in onCreate and in the upgrade steps.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS download_manager_queue (`id` INTEGER primary key autoincrement, `name` TEXT, `ordering` INTEGER, `schedule` INTEGER, `start_time` INTEGER, `stop_time` INTEGER, `start_wifi` INTEGER, `stop_wifi` INTEGER, `start_data` INTEGER, `stop_data` INTEGER, `day_of_week` INTEGER, `simultaneous` INTEGER);");
        // Older files get entities and data through the ALTER statements of upgrade steps 36 and
        // 45. A table created by this statement already has them.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS drafts (`id` INTEGER primary key autoincrement, `name` TEXT, `value` TEXT, `data` TEXT, `entities` BLOB, `cat_id` INTEGER, `ordering` INTEGER);");
        // Keyed on (user, did), so each pair has at most one header and footer row.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dialogs_headers_footers (`user` INTEGER, `did` INTEGER, `header` TEXT, `footer` TEXT, PRIMARY KEY (user, did));");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dialogs_users_collections (`user` INTEGER, `collection_id` INTEGER, `item_id` INTEGER, PRIMARY KEY (user, collection_id, item_id));");
        // None of the seed inserts name data2, so that column stays NULL in every seeded row.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS quick_links (`id` INTEGER primary key autoincrement, `name` TEXT, `icon` INTEGER, `type` INTEGER, `show` INTEGER, `ordering` INTEGER, `parent` INTEGER, `data` TEXT, `data2` BLOB);");
        // This is the layout shared by most option tables: name identifies the entry, show is
        // written as 1 or 0, and ordering gives the list position, read in ascending order.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS main_page_icons2 (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS direct_operation_icons (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS direct_operation_icons_out (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS shared_media_items (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
        // Unlike the option tables, id here has no autoincrement and must be supplied by the
        // writer. secret, title and text are NOT NULL, so an insert lacking any of them fails.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS advertisement (`id` INTEGER primary key not null, `secret` TEXT not null, `title` TEXT not null, `text` TEXT not null, `info` TEXT, `color` TEXT, `avatar` TEXT, `back` TEXT, `land` TEXT, `lbl` TEXT, `dur` INTEGER, `render` INTEGER, `google_ad` INTEGER, `remove_on_click` INTEGER, `lists` TEXT, `t_link` TEXT, `t_link_render` TEXT, `t_link_land` TEXT, `t_link_click` TEXT, `chl_render` TEXT, `chl_land` TEXT, `chl_click` TEXT, `act` TEXT, `apk_pkg` TEXT, `apk_url` TEXT, `apk_v` INTEGER, `apk_chs` TEXT, `start` INTEGER, `exp` INTEGER, `rendered` INTEGER, `last_render_date` INTEGER, `date_added` INTEGER);");
        // id is also writer-supplied here. No rows are seeded, so this table starts empty on both
        // fresh and upgraded files.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS view_request (`id` INTEGER primary key not null, `cnt` INTEGER, `sview` INTEGER, `msg` TEXT, `track` TEXT, `start` INTEGER, `exp` INTEGER, `done` INTEGER);");
        // The six option tables from here on all use the four-column layout of main_page_icons2
        // and are filled by the seed inserts further down.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dialog_options (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS folder_options (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS chat_page_icons_1 (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS chat_page_icons_2 (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS message_options (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS message_multi_options (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
        // Values map by position: id 1, name '', ordering 0, schedule 0, start_time 120, stop_time
        // 480, the four wifi and data flags 0, day_of_week 127 and simultaneous 1. Because id 1 is
        // given explicitly, SQLite also raises the table's sequence value to 1, so getNextSeqId on
        // this table then returns 2.
        sQLiteDatabase.execSQL("INSERT INTO download_manager_queue VALUES (1, '', 0, 0, 120, 480, 0, 0, 0, 0, 127, 1)");
        // main_page_icons2 gets 28 rows with ordering 0 to 27 and no gaps. Only 'new' and 'bots'
        // start hidden, with show 0.
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('search', 1, 0)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('categories', 1, 1)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('lock', 1, 2)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('night_mode', 1, 3)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('space', 1, 4)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('new', 0, 5)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('saved_messages', 1, 6)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('bots', 0, 7)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('settings', 1, 8)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('proxy', 1, 9)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('archive', 1, 10)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('space2', 1, 11)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('timeline', 1, 12)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('hashtags', 1, 13)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('favorites', 1, 14)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('games', 1, 15)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('qr_scanner', 1, 16)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('browser', 1, 17)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('ai_bot', 1, 18)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('download_manager', 1, 19)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('files', 1, 20)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('screen_light', 1, 21)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('space3', 1, 22)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('id_finder', 1, 23)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('online_contacts', 1, 24)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('contacts_changes', 1, 25)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('special_contact', 1, 26)");
        sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('contact_tracker', 1, 27)");
        // All four rows of direct_operation_icons start shown, with orderings 0 to 3.
        sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons (name, show, ordering) VALUES ('whole_message', 1, 0)");
        sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons (name, show, ordering) VALUES ('save_message', 1, 1)");
        sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons (name, show, ordering) VALUES ('favorite', 1, 2)");
        sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons (name, show, ordering) VALUES ('share', 1, 3)");
        // direct_operation_icons_out has the same four names plus 'edit'. Only 'whole_message' and
        // 'edit' start shown.
        sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons_out (name, show, ordering) VALUES ('whole_message', 1, 0)");
        sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons_out (name, show, ordering) VALUES ('save_message', 0, 1)");
        sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons_out (name, show, ordering) VALUES ('favorite', 0, 2)");
        sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons_out (name, show, ordering) VALUES ('share', 0, 3)");
        sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons_out (name, show, ordering) VALUES ('edit', 1, 4)");
        // Nine shared media rows with orderings 0 to 8, all shown. An upgraded file reaches the
        // same list through steps 14 and 17.
        sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('media', 1, 0)");
        sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('photos', 1, 1)");
        sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('videos', 1, 2)");
        sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('gifs', 1, 3)");
        sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('files', 1, 4)");
        sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('links', 1, 5)");
        sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('audios', 1, 6)");
        sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('voices', 1, 7)");
        sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('round', 1, 8)");
        // Nineteen dialog option rows with orderings 0 to 18, all shown. Upgrade steps build this
        // list in several passes and end with repeated orderings instead of this gap-free
        // sequence.
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('favorite', 1, 0)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('pin', 1, 1)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('mute', 1, 2)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('delete', 1, 3)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('archive', 1, 4)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('read', 1, 5)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('clear', 1, 6)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('block', 1, 7)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('add_to_folder', 1, 8)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('remove_from_folder', 1, 9)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('add_to_home', 1, 10)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('add_to_category', 1, 11)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('remove_from_category', 1, 12)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('add_to_group', 1, 13)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('hide', 1, 14)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('copy_link', 1, 15)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('clear_cache', 1, 16)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('settings', 1, 17)");
        sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('preview', 1, 18)");
        // Ten folder option rows with orderings 0 to 9, all shown. Upgrade steps 34 and 40 build
        // the same set.
        sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('reorder', 1, 0)");
        sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('edit_folders', 1, 1)");
        sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('edit', 1, 2)");
        sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('delete', 1, 3)");
        sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('hide', 1, 4)");
        sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('sort_messages', 1, 5)");
        sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('read_all', 1, 6)");
        sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('mute_all', 1, 7)");
        sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('unmute_all', 1, 8)");
        sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('share', 1, 9)");
        // Twenty-one rows with orderings 0 to 20, all shown. 'add_to_home', which upgrade step 23
        // inserted and step 43 removed, is absent here.
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('open_direct', 1, 0)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('add_member', 1, 1)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('call', 1, 2)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('videocall', 1, 3)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('search', 1, 4)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('boost_group', 1, 5)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('translate', 1, 6)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('report', 1, 7)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('share_contact', 1, 8)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('enc_timer', 1, 9)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('view_as_topics', 1, 10)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('clear', 1, 11)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('change_colors', 1, 12)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('add_shortcut', 1, 13)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('mute', 1, 14)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('discuss', 1, 15)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('delete', 1, 16)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('leave', 1, 17)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('bot_settings', 1, 18)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('bot_help', 1, 19)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('reset_pinned', 1, 20)");
        // Thirteen rows with orderings 0 to 12, where only 'jump_first' starts hidden.
        // 'private_mode', removed by upgrade step 27, is not seeded.
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('ai_bot', 1, 0)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('proxy', 1, 1)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('chat_settings', 1, 2)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('instant_delete', 1, 3)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('clear_my_messages', 1, 4)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('clear_messages_history', 1, 5)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('show_bookmark', 1, 6)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('jump_message', 1, 7)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('jump_first', 0, 8)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('change_voice', 1, 9)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('beautifier', 1, 10)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('favorite_messages', 1, 11)");
        sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('show_mode', 1, 12)");
        // Forty-one message option rows with orderings 0 to 40. 'quote_forward', 'delete_media',
        // 'user_messages' and 'save_to_cloud' start hidden. 'replies_to_message', removed by
        // upgrade step 31, is not seeded.
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('reply', 1, 0)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('addcontact', 1, 1)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('copy', 1, 2)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('copy_piece', 1, 3)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('translate', 1, 4)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('ai_tools', 1, 5)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('thread', 1, 6)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('call', 1, 7)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('copy_link', 1, 8)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('poll_unvote', 1, 9)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('poll_stop', 1, 10)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('todo_edit', 1, 11)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('todo_add', 1, 12)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('save_to_gif', 1, 13)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('save_to_gallery', 1, 14)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('save_to_music', 1, 15)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('save_to_download', 1, 16)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('set_background', 1, 17)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('apply_localization', 1, 18)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('apply_theme', 1, 19)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('apply_proxies', 1, 20)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('apply_font', 1, 21)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('add_to_stickers', 1, 22)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('fav_sticker', 1, 23)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('share', 1, 24)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('forward', 1, 25)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('quote_forward', 0, 26)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('special_forward', 1, 27)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('stats', 1, 28)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('pin', 1, 29)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('edit', 1, 30)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('reschedule', 1, 31)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('report', 1, 32)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('delete', 1, 33)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('delete_media', 0, 34)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('user_messages', 0, 35)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('download_manager', 1, 36)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('copy_file_name', 1, 37)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('save_to_cloud', 0, 38)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('bookmark_message', 1, 39)");
        sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('message_details', 1, 40)");
        // Fifteen rows with orderings 0 to 14. The three individual forward entries and
        // 'save_to_cloud' start hidden, while 'forward_menu' is shown.
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('save', 1, 0)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('edit', 1, 1)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('tag_message', 1, 2)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('copy', 1, 3)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('forward_menu', 1, 4)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('forward', 0, 5)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('quote_forward', 0, 6)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('special_forward', 0, 7)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('delete', 1, 8)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('share', 1, 9)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('add_to_download', 1, 10)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('favorite', 1, 11)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('save_to_cloud', 0, 12)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('copy_link', 1, 13)");
        sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('translate', 1, 14)");
        // Runs after the quick_links CREATE above, which it needs because seedQuickLinks only
        // inserts.
        seedQuickLinks(sQLiteDatabase);
    }

    /**
     * Called by the helper when the stored version is below the constructor's version. Each block
     * runs only when its step number N satisfies oldVersion < N <= newVersion. Example: from 20 to
     * 55, blocks 2 through 20 are skipped and blocks 23, 26, 27 and onward through 55 run in
     * order. Numbers without a block, such as 4, 7 to 9, 13 or 21, change nothing. Later blocks
     * use tables that earlier ones create, so blocks must stay ascending and new steps go at the
     * end.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        try {
            // Every step shares this one transaction. An exception escaping any block skips
            // setTransactionSuccessful, so endTransaction rolls back all work of this call and the
            // exception reaches the caller of getWritableDatabase. Because the helper records the
            // new version only after onUpgrade returns, the file keeps its old version and the
            // full upgrade is attempted again on the next open.
            sQLiteDatabase.beginTransaction();
            // Creates the first tables and the default queue row. The CREATEs must come before the
            // INSERT on the same table. If step 5 also runs in this call, it drops the queue
            // before re-inserting id 1, so the two explicit inserts do not collide.
            if ((oldVersion < 2 && newVersion >= 2)) {
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS download_manager_queue (`id` INTEGER primary key autoincrement, `name` TEXT, `ordering` INTEGER, `schedule` INTEGER, `start_time` INTEGER, `stop_time` INTEGER, `start_wifi` INTEGER, `stop_wifi` INTEGER, `start_data` INTEGER, `stop_data` INTEGER, `day_of_week` INTEGER, `simultaneous` INTEGER);");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS categories (`id` INTEGER primary key autoincrement, `name` TEXT, `ordering` INTEGER, `icon` INTEGER, `tab_order` INTEGER DEFAULT -1, `tab_order_forward` INTEGER DEFAULT -1);");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS category_dialogs (`user` INTEGER, `cat_id` INTEGER, `did` INTEGER, PRIMARY KEY (user, cat_id, did));");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dialogs (`id` INTEGER primary key autoincrement, `user` INTEGER, `did` INTEGER, `fav` INTEGER, `hidden` INTEGER, `lock` INTEGER, `private_read` INTEGER, `private_typing` INTEGER, `auto_download` INTEGER, `bookmark_mid` INTEGER, `block_send_message` INTEGER);");
                sQLiteDatabase.execSQL("INSERT INTO download_manager_queue VALUES (1, '', 0, 0, 120, 480, 0, 0, 0, 0, 127, 1)");
            }
            if ((oldVersion < 3 && newVersion >= 3)) {
                // IF EXISTS makes each DROP a no-op when the table is absent, so this step also
                // succeeds on files that never had those tables.
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS fav_emojies");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS fav_stickers");
            }
            // Drops download_manager_queue and dialogs and recreates them, discarding their rows.
            // The queue gets its default row back, while dialogs starts empty. The recreated
            // dialogs already contains block_send_message, which matters for step 11 below.
            if ((oldVersion < 5 && newVersion >= 5)) {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS download_manager");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS download_manager_queue");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS dialogs");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS download_manager_queue (`id` INTEGER primary key autoincrement, `name` TEXT, `ordering` INTEGER, `schedule` INTEGER, `start_time` INTEGER, `stop_time` INTEGER, `start_wifi` INTEGER, `stop_wifi` INTEGER, `start_data` INTEGER, `stop_data` INTEGER, `day_of_week` INTEGER, `simultaneous` INTEGER);");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dialogs (`id` INTEGER primary key autoincrement, `user` INTEGER, `did` INTEGER, `fav` INTEGER, `hidden` INTEGER, `lock` INTEGER, `private_read` INTEGER, `private_typing` INTEGER, `auto_download` INTEGER, `bookmark_mid` INTEGER, `block_send_message` INTEGER);");
                sQLiteDatabase.execSQL("INSERT INTO download_manager_queue VALUES (1, '', 0, 0, 120, 480, 0, 0, 0, 0, 127, 1)");
            }
            if ((oldVersion < 6 && newVersion >= 6)) {
                // Dropping category_dialogs and recreating it discards every category assignment
                // the file held, leaving the table empty with the same composite key.
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS messages");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS category_dialogs");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS category_dialogs (`user` INTEGER, `cat_id` INTEGER, `did` INTEGER, PRIMARY KEY (user, cat_id, did));");
            }
            if ((oldVersion < 10 && newVersion >= 10)) {
                // Both drops use IF EXISTS, so an absent table is not an error.
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS contacts");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS blocked_users");
            }
            // Creates three tables, including drafts with entities and data already present. The
            // ALTER only matters for a dialogs table lacking block_send_message. When the column
            // exists, as it does when steps 2 or 5 made the table, SQLite rejects the duplicate
            // column. The catch then lets the step carry on inside the same transaction.
            if ((oldVersion < 11 && newVersion >= 11)) {
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dialogs_users_collections (`user` INTEGER, `collection_id` INTEGER, `item_id` INTEGER, PRIMARY KEY (user, collection_id, item_id));");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS drafts (`id` INTEGER primary key autoincrement, `name` TEXT, `value` TEXT, `data` TEXT, `entities` BLOB, `cat_id` INTEGER, `ordering` INTEGER);");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dialogs_headers_footers (`user` INTEGER, `did` INTEGER, `header` TEXT, `footer` TEXT, PRIMARY KEY (user, did));");
                try {
                    sQLiteDatabase.execSQL("ALTER TABLE dialogs ADD COLUMN `block_send_message` INTEGER DEFAULT 0");
                } catch (SQLiteException ignored) {}
            }
            // Drops dialogs_headers_footers and recreates it, so its rows are discarded, including
            // a table just made by step 11 in the same call. shared_media_items is created empty
            // here and gets rows only at step 14. direct_operation_icons is seeded at once.
            if ((oldVersion < 12 && newVersion >= 12)) {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS chats_headers_footers");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS dialogs_headers_footers");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dialogs_headers_footers (`user` INTEGER, `did` INTEGER, `header` TEXT, `footer` TEXT, PRIMARY KEY (user, did));");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS direct_operation_icons (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS shared_media_items (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
                sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons (name, show, ordering) VALUES ('whole_message', 1, 0)");
                sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons (name, show, ordering) VALUES ('save_message', 1, 1)");
                sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons (name, show, ordering) VALUES ('favorite', 1, 2)");
                sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons (name, show, ordering) VALUES ('share', 1, 3)");
            }
            if ((oldVersion < 14 && newVersion >= 14)) {
                // Clearing the table first makes the list exactly these eight rows, orderings 0 to
                // 7, whatever it held before. Step 17 then appends 'round'.
                sQLiteDatabase.execSQL("DELETE FROM shared_media_items");
                sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('media', 1, 0)");
                sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('photos', 1, 1)");
                sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('videos', 1, 2)");
                sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('gifs', 1, 3)");
                sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('files', 1, 4)");
                sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('links', 1, 5)");
                sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('audios', 1, 6)");
                sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('voices', 1, 7)");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS special_usernames");
                // The table is created with the full current column list. A file that reaches it
                // here therefore already has every column that steps 18 and 20 try to add.
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS advertisement (`id` INTEGER primary key not null, `secret` TEXT not null, `title` TEXT not null, `text` TEXT not null, `info` TEXT, `color` TEXT, `avatar` TEXT, `back` TEXT, `land` TEXT, `lbl` TEXT, `dur` INTEGER, `render` INTEGER, `google_ad` INTEGER, `remove_on_click` INTEGER, `lists` TEXT, `t_link` TEXT, `t_link_render` TEXT, `t_link_land` TEXT, `t_link_click` TEXT, `chl_render` TEXT, `chl_land` TEXT, `chl_click` TEXT, `act` TEXT, `apk_pkg` TEXT, `apk_url` TEXT, `apk_v` INTEGER, `apk_chs` TEXT, `start` INTEGER, `exp` INTEGER, `rendered` INTEGER, `last_render_date` INTEGER, `date_added` INTEGER);");
            }
            if ((oldVersion < 16 && newVersion >= 16)) {
                // The five rows match onCreate, so fresh and upgraded files start with the same
                // visibility for this menu.
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS direct_operation_icons_out (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
                sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons_out (name, show, ordering) VALUES ('whole_message', 1, 0)");
                sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons_out (name, show, ordering) VALUES ('save_message', 0, 1)");
                sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons_out (name, show, ordering) VALUES ('favorite', 0, 2)");
                sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons_out (name, show, ordering) VALUES ('share', 0, 3)");
                sQLiteDatabase.execSQL("INSERT INTO direct_operation_icons_out (name, show, ordering) VALUES ('edit', 1, 4)");
            }
            if ((oldVersion < 17 && newVersion >= 17)) {
                // Ordering 8 follows the eight rows, 0 to 7, written by step 14.
                sQLiteDatabase.execSQL("INSERT INTO shared_media_items (name, show, ordering) VALUES ('round', 1, 8)");
            }
            if ((oldVersion < 18 && newVersion >= 18)) {
                // All seven ALTERs share one try, so the first one that fails skips the rest of
                // them without failing the upgrade. When the table came from step 14's CREATE, the
                // very first ALTER hits an existing column and none of them apply, which is
                // harmless because every column is present.
                try {
                    sQLiteDatabase.execSQL("ALTER TABLE advertisement ADD COLUMN `t_link_render` TEXT DEFAULT NULL");
                    sQLiteDatabase.execSQL("ALTER TABLE advertisement ADD COLUMN `t_link_land` TEXT DEFAULT NULL");
                    sQLiteDatabase.execSQL("ALTER TABLE advertisement ADD COLUMN `t_link_click` TEXT DEFAULT NULL");
                    sQLiteDatabase.execSQL("ALTER TABLE advertisement ADD COLUMN `chl_render` TEXT DEFAULT NULL");
                    sQLiteDatabase.execSQL("ALTER TABLE advertisement ADD COLUMN `chl_land` TEXT DEFAULT NULL");
                    sQLiteDatabase.execSQL("ALTER TABLE advertisement ADD COLUMN `chl_click` TEXT DEFAULT NULL");
                    sQLiteDatabase.execSQL("ALTER TABLE advertisement ADD COLUMN `start` INTEGER DEFAULT NULL");
                } catch (SQLiteException ignored) {}
            }
            if ((oldVersion < 19 && newVersion >= 19)) {
                // Only creates the table. No rows are seeded, matching onCreate.
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS view_request (`id` INTEGER primary key not null, `cnt` INTEGER, `sview` INTEGER, `msg` TEXT, `track` TEXT, `start` INTEGER, `exp` INTEGER, `done` INTEGER);");
            }
            if ((oldVersion < 20 && newVersion >= 20)) {
                // Same single-try pattern as step 18. If google_ad already exists, remove_on_click
                // is not attempted.
                try {
                    sQLiteDatabase.execSQL("ALTER TABLE advertisement ADD COLUMN `google_ad` INTEGER DEFAULT NULL");
                    sQLiteDatabase.execSQL("ALTER TABLE advertisement ADD COLUMN `remove_on_click` INTEGER DEFAULT NULL");
                } catch (SQLiteException ignored) {}
            }
            if ((oldVersion < 23 && newVersion >= 23)) {
                // For a categories table missing these columns, existing rows read icon 0 and both
                // tab orders -1 afterward. When the first column already exists, the catch skips
                // all three ALTERs.
                try {
                    sQLiteDatabase.execSQL("ALTER TABLE categories ADD COLUMN `icon` INTEGER DEFAULT 0");
                    sQLiteDatabase.execSQL("ALTER TABLE categories ADD COLUMN `tab_order` INTEGER DEFAULT -1");
                    sQLiteDatabase.execSQL("ALTER TABLE categories ADD COLUMN `tab_order_forward` INTEGER DEFAULT -1");
                } catch (SQLiteException ignored) {}
                // Creates five option tables and seeds the layout of this step. ordering has no
                // unique constraint, so later steps insert new entries at positions already taken,
                // for example 'block' at 6 beside 'clear' in step 26. Rows seeded here and later
                // deleted by name are 'private_mode', 'add_to_home' and 'replies_to_message'.
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dialog_options (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS chat_page_icons_1 (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS chat_page_icons_2 (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS message_options (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS message_multi_options (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('favorite', 1, 0)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('pin', 1, 1)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('mute', 1, 2)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('delete', 1, 3)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('archive', 1, 4)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('read', 1, 5)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('clear', 1, 6)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('add_to_home', 1, 7)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('add_to_category', 1, 8)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('remove_from_category', 1, 9)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('add_to_group', 1, 10)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('hide', 1, 11)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('copy_link', 1, 12)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('settings', 1, 13)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('preview', 1, 14)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('add_member', 1, 0)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('call', 1, 1)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('search', 1, 2)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('report', 1, 3)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('share_contact', 1, 4)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('enc_timer', 1, 5)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('clear', 1, 6)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('mute', 1, 7)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('discuss', 1, 8)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('delete', 1, 9)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('leave', 1, 10)");
                // This 'add_to_home' row is deleted again by step 43.
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('add_to_home', 1, 11)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('bot_settings', 1, 12)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('bot_help', 1, 13)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('reset_pinned', 1, 14)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('proxy', 1, 0)");
                // This 'private_mode' row is deleted again by step 27.
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('private_mode', 1, 1)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('chat_settings', 1, 2)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('instant_delete', 1, 3)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('clear_my_messages', 1, 4)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('clear_messages_history', 1, 5)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('show_bookmark', 1, 6)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('jump_message', 1, 7)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('jump_first', 0, 8)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('change_voice', 1, 9)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('beautifier', 1, 10)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('favorite_messages', 1, 11)");
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('show_mode', 1, 12)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('reply', 1, 0)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('addcontact', 1, 1)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('copy', 1, 1)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('copy_piece', 1, 2)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('translate', 1, 3)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('call', 1, 4)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('copy_link', 1, 5)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('poll_unvote', 1, 6)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('poll_stop', 1, 7)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('save_to_gif', 1, 8)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('save_to_gallery', 1, 9)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('save_to_music', 1, 10)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('save_to_download', 1, 11)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('set_background', 1, 12)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('apply_localization', 1, 13)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('apply_theme', 1, 14)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('apply_proxies', 1, 15)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('apply_font', 1, 16)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('add_to_stickers', 1, 17)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('fav_sticker', 1, 18)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('share', 1, 19)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('forward', 1, 20)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('quote_forward', 0, 21)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('special_forward', 1, 22)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('pin', 1, 23)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('edit', 1, 24)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('reschedule', 1, 25)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('report', 1, 26)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('delete', 1, 27)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('user_messages', 0, 28)");
                // This row is deleted again by step 31, when 'thread' is added.
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('replies_to_message', 1, 29)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('download_manager', 1, 30)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('copy_file_name', 1, 31)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('save_to_cloud', 0, 32)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('bookmark_message', 1, 33)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('message_details', 1, 34)");
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('edit', 1, 0)");
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('copy', 1, 1)");
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('forward_menu', 1, 2)");
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('forward', 0, 3)");
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('quote_forward', 0, 4)");
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('special_forward', 0, 5)");
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('delete', 1, 6)");
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('add_to_download', 1, 7)");
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('favorite', 1, 8)");
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('save_to_cloud', 0, 9)");
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('copy_link', 1, 10)");
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('translate', 1, 11)");
            }
            // Adds 'block' at ordering 6, the same position as 'clear', and leaves the other rows'
            // orderings as they are.
            if ((oldVersion < 26 && newVersion >= 26)) sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('block', 1, 6)");
            // Deletes by name, so every row with that name goes, however many exist. A file that
            // never had it is left unchanged.
            if ((oldVersion < 27 && newVersion >= 27)) sQLiteDatabase.execSQL("DELETE FROM chat_page_icons_2 WHERE name = 'private_mode'");
            if ((oldVersion < 28 && newVersion >= 28)) {
                // Resets both tab orders on every category to -1, the column default, before
                // dropping the two tables.
                sQLiteDatabase.execSQL("UPDATE categories SET tab_order = -1, tab_order_forward = -1");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS tabs");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS multi_forward_dialog_types");
            }
            if ((oldVersion < 29 && newVersion >= 29)) {
                // Both new entries take ordering 7, tying with each other and with 'add_to_home'
                // from step 23.
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('add_to_folder', 1, 7)");
                sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('remove_from_folder', 1, 7)");
            }
            // 'videocall' takes ordering 1, the same position as 'call', without shifting other
            // rows.
            if ((oldVersion < 30 && newVersion >= 30)) sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('videocall', 1, 1)");
            if ((oldVersion < 31 && newVersion >= 31)) {
                // Inserts 'thread' and deletes 'replies_to_message' by name. The delete leaves a
                // gap at that row's ordering rather than renumbering.
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('thread', 1, 4)");
                sQLiteDatabase.execSQL("DELETE FROM message_options WHERE name = 'replies_to_message'");
            }
            if ((oldVersion < 32 && newVersion >= 32)) {
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('stats', 1, 24)");
                // Ordering -1 puts 'save' before every entry numbered from 0 when the list is read
                // in ascending order.
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('save', 1, -1)");
            }
            if ((oldVersion < 34 && newVersion >= 34)) {
                // Creates folder_options and fills it with nine rows, 0 to 8. The tenth, 'share',
                // arrives at step 40. The last statement adds a hidden 'delete_media' to
                // message_options.
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS folder_options (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
                sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('reorder', 1, 0)");
                sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('edit_folders', 1, 1)");
                sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('edit', 1, 2)");
                sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('delete', 1, 3)");
                sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('hide', 1, 4)");
                sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('sort_messages', 1, 5)");
                sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('read_all', 1, 6)");
                sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('mute_all', 1, 7)");
                sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('unmute_all', 1, 8)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('delete_media', 0, 30)");
            }
            // 'change_colors' takes ordering 7 in chat_page_icons_1 without shifting the rows
            // after it.
            if ((oldVersion < 35 && newVersion >= 35)) sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('change_colors', 1, 7)");
            if ((oldVersion < 36 && newVersion >= 36)) {
                try {
                    // drafts made by step 11 already has entities, so this ALTER fails on a
                    // duplicate column and the catch lets the upgrade continue. Only a drafts
                    // table without the column gains it, with existing rows reading the empty
                    // default.
                    sQLiteDatabase.execSQL("ALTER TABLE drafts ADD COLUMN `entities` BLOB DEFAULT ''");
                } catch (SQLiteException ignored) {}
            }
            // Inserts 'view_as_topics' at ordering 6, alongside the existing rows.
            if ((oldVersion < 37 && newVersion >= 37)) sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('view_as_topics', 1, 6)");
            // Inserts 'translate' at ordering 3 in chat_page_icons_1.
            if ((oldVersion < 38 && newVersion >= 38)) sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('translate', 1, 3)");
            if ((oldVersion < 39 && newVersion >= 39)) {
                // Both drops use IF EXISTS, so files that never had these tables upgrade without
                // error.
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS special_contacts");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS special_contacts_statistics");
            }
            // Ordering 9 follows 'unmute_all' at 8 from step 34.
            if ((oldVersion < 40 && newVersion >= 40)) sQLiteDatabase.execSQL("INSERT INTO folder_options (name, show, ordering) VALUES ('share', 1, 9)");
            if ((oldVersion < 42 && newVersion >= 42)) {
                // Two new entries go into two different tables, each at a position already in use.
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('add_shortcut', 1, 9)");
                sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('tag_message', 1, 1)");
            }
            // Removes the 'add_to_home' row that step 23 seeded.
            if ((oldVersion < 43 && newVersion >= 43)) sQLiteDatabase.execSQL("DELETE FROM chat_page_icons_1 WHERE name = 'add_to_home'");
            if ((oldVersion < 44 && newVersion >= 44)) sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('boost_group', 1, 3)");
            if ((oldVersion < 45 && newVersion >= 45)) {
                try {
                    // Same pattern as step 36: a drafts table that already has data rejects the
                    // ALTER, and the catch swallows the error.
                    sQLiteDatabase.execSQL("ALTER TABLE drafts ADD COLUMN `data` TEXT DEFAULT ''");
                } catch (SQLiteException ignored) {}
            }
            // 'share' takes ordering 8, alongside 'favorite' from step 23.
            if ((oldVersion < 46 && newVersion >= 46)) sQLiteDatabase.execSQL("INSERT INTO message_multi_options (name, show, ordering) VALUES ('share', 1, 8)");
            if ((oldVersion < 50 && newVersion >= 50)) {
                // Ordering -1 places 'ai_bot' before 'proxy' at 0 in chat_page_icons_2. The second
                // insert adds 'ai_tools' at 4 in message_options.
                sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_2 (name, show, ordering) VALUES ('ai_bot', 1, -1)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('ai_tools', 1, 4)");
            }
            // Like step 50's -1, this puts 'open_direct' ahead of every entry numbered from 0.
            if ((oldVersion < 51 && newVersion >= 51)) sQLiteDatabase.execSQL("INSERT INTO chat_page_icons_1 (name, show, ordering) VALUES ('open_direct', 1, -1)");
            if ((oldVersion < 52 && newVersion >= 52)) {
                // Both entries take ordering 10, tying with each other.
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('todo_edit', 1, 10)");
                sQLiteDatabase.execSQL("INSERT INTO message_options (name, show, ordering) VALUES ('todo_add', 1, 10)");
            }
            // Adds 'clear_cache' at ordering 15, tying with 'settings' from step 23 if that row is
            // still there.
            if ((oldVersion < 53 && newVersion >= 53)) sQLiteDatabase.execSQL("INSERT INTO dialog_options (name, show, ordering) VALUES ('clear_cache', 1, 15)");
            if ((oldVersion < 54 && newVersion >= 54)) {
                // main_page_icons is dropped without copying its rows. main_page_icons2 is then
                // seeded with the same 28 defaults as onCreate, so any layout the old table held
                // is lost.
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS main_page_icons");
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS main_page_icons2 (`id` INTEGER primary key autoincrement, `name` TEXT, `show` INTEGER, `ordering` INTEGER);");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('search', 1, 0)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('categories', 1, 1)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('lock', 1, 2)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('night_mode', 1, 3)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('space', 1, 4)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('new', 0, 5)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('saved_messages', 1, 6)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('bots', 0, 7)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('settings', 1, 8)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('proxy', 1, 9)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('archive', 1, 10)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('space2', 1, 11)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('timeline', 1, 12)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('hashtags', 1, 13)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('favorites', 1, 14)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('games', 1, 15)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('qr_scanner', 1, 16)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('browser', 1, 17)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('ai_bot', 1, 18)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('download_manager', 1, 19)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('files', 1, 20)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('screen_light', 1, 21)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('space3', 1, 22)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('id_finder', 1, 23)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('online_contacts', 1, 24)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('contacts_changes', 1, 25)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('special_contact', 1, 26)");
                sQLiteDatabase.execSQL("INSERT INTO main_page_icons2 (name, show, ordering) VALUES ('contact_tracker', 1, 27)");
                // quick_links must exist before the five default inserts and the copy loop below.
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS quick_links (`id` INTEGER primary key autoincrement, `name` TEXT, `icon` INTEGER, `type` INTEGER, `show` INTEGER, `ordering` INTEGER, `parent` INTEGER, `data` TEXT, `data2` BLOB);");
                // These five rows are the first part of the fresh-file defaults, minus the type 3
                // entries and the second type 1 row, which step 55 adds. Here the type 6 row sits
                // at ordering 4.
                sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('Graph Messenger', -1, 5, 1, 0, 0, 'examplenews')");
                sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('Graph Messenger Tips', -1, 5, 1, 1, 0, 'examplenewschat')");
                sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 2, 1, 2, 0, 'comment')");
                sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 1, 1, 3, 0, '')");
                sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 6, 1, 4, 0, '')");
                // Move the link entries of the old main menu into quick_links.
                final Cursor cursor = sQLiteDatabase.query("main_menu", new String[]{"name", "type", "show", "ordering", "data"}, "type = 5 OR type = 7", null, null, null, "ordering ASC");
                while (cursor.moveToNext()) {
                    // Each row is inserted in its own try, so one rejected row is skipped and the
                    // loop moves on to the next.
                    try {
                        // Values bind by position. A main_menu row with type 7, show 1 and
                        // ordering 2 becomes a quick_links row with type 4, show 1 and ordering 5,
                        // while type 5 stays 5. name and data are copied unchanged, and icon and
                        // parent are fixed at 0.
                        sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES (?, 0, ?, ?, ?, 0, ?)",
                                new Object[]{cursor.getString(0), (cursor.getInt(1) == 7 ? 4 : 5), cursor.getInt(2), (cursor.getInt(3) + 3), cursor.getString(4)});
                    } catch (SQLiteException ignored) {}
                }
                // Closed before the DROP below, so the table is not removed while the cursor still
                // reads from it.
                cursor.close();
                // Dropped only after every row has been copied, so main_menu has nothing left to
                // provide once this step ends.
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS main_menu");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS main_menu_quick_items");
            }
            if ((oldVersion < 55 && newVersion >= 55)) {
                // Finds the type 2 row whose data is 'comment', taking the lowest ordering if
                // there are several. -1 stands for "not found".
                Cursor cursor = sQLiteDatabase.query("quick_links", new String[]{"id"}, "type = 2 AND data = 'comment'", null, null, null, "ordering ASC");
                int commentId = cursor.moveToNext() ? cursor.getInt(0) : -1;
                cursor.close();
                // After step 54 in this same call the comment row always exists, so the oldVersion
                // < 54 test only repeats that case. For a file already at 54, the nine entries are
                // added only while its comment row is still present.
                if ((commentId >= 0 || oldVersion < 54)) {
                    // All nine inserts take ordering 2, tying with each other and with the comment
                    // row that step 54 placed there.
                    sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 1, 1, 2, 0, '')");
                    sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 2, 0, 'download_manager')");
                    sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 2, 0, 'file_manager')");
                    sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 2, 0, 'favorite_messages')");
                    sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 2, 0, 'categories')");
                    sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 2, 0, 'contacts_changes')");
                    sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 2, 0, 'id_finder')");
                    sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 2, 0, 'contacts_special')");
                    sQLiteDatabase.execSQL("INSERT INTO quick_links (name, icon, type, show, ordering, parent, data) VALUES ('', 0, 3, 1, 2, 0, 'contact_tracker')");
                }
            }
            // Reached only when every block has finished without an escaping exception. It marks
            // the transaction for commit.
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            // Runs on both paths: it commits if the transaction was marked successful and rolls
            // back otherwise, before any exception continues upward.
            sQLiteDatabase.endTransaction();
        }
    }
}
