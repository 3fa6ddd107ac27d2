/*
 * The backup's exporters and readers. Each exporter turns one data set into the JSON that
 * DatabaseSyncTask's restore branch of the same type number reads back: account cache tables as
 * arrays of row objects (blobs as Base64), preference files as one object of their values, and the
 * account's rows of the app database's dialogs table. openDatabase opens a fresh connection to an
 * account's cache file, which the caller closes.
 */
package org.telegram.messenger;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.tgnet.NativeByteBuffer;

public final class BackupUtils {

    private static final String[] DIALOG_COLUMNS = {"did", "fav", "hidden", "lock", "private_read", "private_typing", "auto_download", "bookmark_mid", "block_send_message"};

    private BackupUtils() {
    }

    public static String readString(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = stream.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /* A new connection to the account's cache database; null when it can't be opened. */
    public static org.telegram.SQLite.SQLiteDatabase openDatabase(int account) {
        try {
            org.telegram.SQLite.SQLiteDatabase database = new org.telegram.SQLite.SQLiteDatabase(MessagesStorage.getDatabaseFile(account).getPath());
            MessagesStorage.createTables(database);
            return database;
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
    }

    /* The rows of an account cache table, one object a row keyed by column name. */
    private static JSONArray exportTable(int account, String sql, String... blobColumns) {
        JSONArray array = new JSONArray();
        org.telegram.SQLite.SQLiteDatabase database = openDatabase(account);
        if (database == null) {
            return array;
        }
        SQLiteCursor cursor = null;
        try {
            cursor = database.queryFinalized(sql);
            String[] columns = sql.substring(7, sql.indexOf(" FROM ")).split(", ");
            while (cursor.next()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < columns.length; i++) {
                    boolean blob = false;
                    for (String name : blobColumns) {
                        blob |= name.equals(columns[i]);
                    }
                    if (blob) {
                        NativeByteBuffer value = cursor.byteBufferValue(i);
                        byte[] data = value == null ? new byte[0] : value.buffer.array();
                        row.put(columns[i], Base64.encodeToString(data, Base64.NO_WRAP));
                    } else {
                        row.put(columns[i], cursor.stringValue(i) == null ? "" : cursor.stringValue(i));
                    }
                }
                array.put(row);
            }
        } catch (Exception e) {
            FileLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.dispose();
            }
            database.close();
        }
        return array;
    }

    private static JSONObject exportPreferences(SharedPreferences preferences) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                if (!(entry.getValue() instanceof java.util.Set)) {
                    object.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
        return object;
    }

    /* Type 1 of an account: its rows of the app database's dialogs table. */
    public static JSONArray exportAccountData(int account) {
        JSONArray array = new JSONArray();
        try (Cursor cursor = MessengerDatabaseHelper.getDatabase().query("dialogs", DIALOG_COLUMNS, "user = ?", new String[]{String.valueOf(account)}, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < DIALOG_COLUMNS.length; i++) {
                    row.put(DIALOG_COLUMNS[i], cursor.getLong(i));
                }
                array.put(row);
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
        return array;
    }

    /* Puts back an account's dialogs rows; with a mode other than 1 they are only cleared. */
    public static void restoreAccountData(int mode, int account, String data) {
        SQLiteDatabase database = MessengerDatabaseHelper.getDatabase();
        database.beginTransaction();
        try {
            database.delete("dialogs", "user = ?", new String[]{String.valueOf(account)});
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length() && mode == 1; i++) {
                JSONObject row = array.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("user", account);
                for (String column : DIALOG_COLUMNS) {
                    values.put(column, row.optLong(column));
                }
                database.insert("dialogs", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            FileLog.e(e);
        } finally {
            database.endTransaction();
        }
    }

    /* Type 2: the contact change log. */
    public static JSONArray exportChats(int account) {
        return exportTable(account, "SELECT id, uid, type, show, date, old_data, new_data, photo FROM contact_changes", "photo");
    }

    /* Type 1024: the tracked contacts. */
    public static JSONArray exportGroupCalls(int account) {
        return exportTable(account, "SELECT uid, types, date_added FROM contact_tracker_contacts");
    }

    /* Type 2048: the contact tracker log. */
    public static JSONArray exportGroupCallMappings(int account) {
        return exportTable(account, "SELECT id, uid, type, date FROM contact_tracker");
    }

    /* Type 32: the download queues' messages. */
    public static JSONArray exportCallLogs(int account) {
        return exportTable(account, "SELECT mid, uid, queue_id, date, data, text FROM download_manager_messages", "data");
    }

    /* Type 64: the favorite messages. */
    public static JSONArray exportCallMessages(int account) {
        return exportTable(account, "SELECT mid, uid, date, date_added, show, data, text FROM favorite_messages", "data");
    }

    /* Type 512: the dialog filters. */
    public static JSONArray exportGraphData(int account) {
        JSONArray rows = exportTable(account, "SELECT id, ord, title, icon, show, flags FROM dialog_filter");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            try {
                row.put("local", 0);
            } catch (Exception e) {
                FileLog.e(e);
            }
        }
        return rows;
    }

    /* Type 256 of an account: the app's main settings. */
    public static String exportAllPreferences() {
        return exportPreferences(MessagesController.getGlobalMainSettings()).toString();
    }

    /* Type 1 of the app: the app's own settings file. */
    public static String exportGlobalPreferences() {
        return exportPreferences(ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", Context.MODE_PRIVATE)).toString();
    }

    /* Puts back the app's own settings file and loads the settings again. */
    public static void restoreGlobalData(String data) {
        try {
            SharedPreferences.Editor editor = ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", Context.MODE_PRIVATE).edit();
            JSONObject object = new JSONObject(data);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = object.get(key);
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Number) {
                    editor.putFloat(key, ((Number) value).floatValue());
                } else if (value instanceof String) {
                    editor.putString(key, (String) value);
                }
            }
            editor.commit();
            AppPreferences.loadSettings(null, true);
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    /** Opens a link in the browser. */
    public static void openUrl(String url, Object source, Object progress, Object browserType) {
        org.telegram.messenger.browser.Browser.openUrl(ApplicationContextHolder.applicationContext, url);
    }
}
