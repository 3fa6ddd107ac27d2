/*
 * The app database's option tables (main page icons, dialog and message options, chat page icons,
 * shared media items...): each row is an option's name, whether it is shown, and its place.
 */
package org.telegram.messenger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IconsManager {

    private IconsManager() {
    }

    public static final class Store {

        private static Store instance;

        public static Store getInstance() {
            if (instance == null) {
                instance = new Store();
            }
            return instance;
        }

        /* One option table's rows in their order, as {name, show, ordering} objects. */
        public static JSONArray getValue(String table) {
            JSONArray rows = new JSONArray();
            try (Cursor cursor = MessengerDatabaseHelper.getDatabase().query(table, new String[]{"name", "show", "ordering"}, null, null, null, null, "ordering ASC")) {
                while (cursor.moveToNext()) {
                    JSONObject row = new JSONObject();
                    row.put("name", cursor.getString(0));
                    row.put("show", cursor.getInt(1));
                    row.put("ordering", cursor.getInt(2));
                    rows.put(row);
                }
            } catch (Exception e) {
                FileLog.e(e);
            }
            return rows;
        }

        /*
         * Replaces each option table named in the backup object with its rows, all in one
         * transaction: bad data leaves every table as it was. Rows are written only in mode 1.
         */
        public void restoreData(int mode, String data) {
            SQLiteDatabase database = MessengerDatabaseHelper.getDatabase();
            database.beginTransaction();
            try {
                JSONObject tables = new JSONObject(data);
                for (Iterator<String> it = tables.keys(); it.hasNext(); ) {
                    String table = it.next();
                    JSONArray rows = tables.getJSONArray(table);
                    database.delete(table, null, null);
                    for (int i = 0; i < rows.length() && mode == 1; i++) {
                        JSONObject row = rows.getJSONObject(i);
                        ContentValues values = new ContentValues();
                        values.put("name", row.getString("name"));
                        values.put("show", row.optInt("show"));
                        values.put("ordering", row.optInt("ordering"));
                        database.insert(table, null, values);
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                FileLog.e(e);
            } finally {
                database.endTransaction();
            }
        }
    }
}
