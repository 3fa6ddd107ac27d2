/*
 * Restores one backed-up data set from a string. The data set is chosen by type and by whether it
 * lives in an account's storage (useDatabase true) or in global storage (false). The same number
 * names different data in the two branches: 32 is download_manager_messages per account but the
 * favorite emoji string globally. Most account branches open the database, start a transaction,
 * empty the target table, parse data as a JSON array and insert one row per element. Inline
 * branches write rows only when mode is 1, and delegated restorers receive mode. Types not listed
 * in a branch are ignored.
 */
package org.telegram.messenger;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.tgnet.NativeByteBuffer;

public final class DatabaseSyncTask implements Runnable {
    public final int type;
    public final boolean useDatabase;
    public final String data;
    public final int mode;
    public final int accountId;

    public DatabaseSyncTask(String data, int type, int mode, int accountId, boolean useDatabase) {
        this.type = type;
        this.data = data;
        this.mode = mode;
        this.useDatabase = useDatabase;
        this.accountId = accountId;
    }

    @Override
    public final void run() {
        int type = this.type;
        String data = this.data;
        int mode = this.mode;
        boolean useDatabase = this.useDatabase;
        int accountId = this.accountId;
        if (useDatabase) {
            if (type == 1) {
                BackupUtils.restoreAccountData(mode, accountId, data);
            } else if (type == 2) {
                // When openDatabase returns null, this restore does nothing. The same null check
                // guards every account-database branch below.
                SQLiteDatabase database = BackupUtils.openDatabase(accountId);
                if (database != null) {
                    try {
                        database.beginTransaction();
                        // The table is emptied inside the transaction before any parsing, so a
                        // later exception jumps past commitTransaction. When mode is not 1, the
                        // loop binds nothing and only the delete is committed.
                        database.executeFast("DELETE FROM contact_changes WHERE 1").stepThis().dispose();
                        JSONArray jSONArray = new JSONArray(data);
                        int i5 = 0;
                        while (i5 < jSONArray.length()) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i5);
                            // A new statement is prepared for each element. With mode 1 it is
                            // bound and stepped; it is disposed within the same iteration.
                            SQLitePreparedStatement executeFast = database.executeFast("REPLACE INTO contact_changes VALUES(?, ?, ?, ?, ?, ?, ?, ?)");
                            try {
                                if (mode == 1) {
                                    executeFast.bindInteger(1, jSONObject.getInt("id"));
                                    executeFast.bindLong(2, jSONObject.getLong("uid"));
                                    executeFast.bindInteger(3, jSONObject.getInt("type"));
                                    executeFast.bindInteger(4, jSONObject.getInt("show"));
                                    executeFast.bindInteger(5, jSONObject.getInt("date"));
                                    executeFast.bindString(6, jSONObject.getString("old_data"));
                                    executeFast.bindString(7, jSONObject.getString("new_data"));
                                    // Flag 2 is Base64.NO_WRAP. The decoded bytes are copied into
                                    // a NativeByteBuffer of exactly their length and bound as
                                    // column 8. A missing "photo" key makes getString throw, which
                                    // aborts the whole import.
                                    byte[] decode = Base64.decode(jSONObject.getString("photo"), 2);
                                    NativeByteBuffer nativeByteBuffer = new NativeByteBuffer(decode.length);
                                    nativeByteBuffer.writeBytes(decode);
                                    executeFast.bindByteBuffer(8, nativeByteBuffer);
                                    executeFast.step();
                                }
                            } finally {
                                executeFast.dispose();
                            }
                            i5++;
                        }
                        database.commitTransaction();
                    } catch (Exception e) {
                        FileLog.e(e);
                    } finally {
                        database.close();
                    }
                }
            } else if (type == 4) {
                ContactsController.restoreData(mode, accountId, data);
            } else if (type == 16) {
                int[] categoryIds = CategoryManager.ids;
                android.database.sqlite.SQLiteDatabase categoryDatabase = MessengerDatabaseHelper.getDatabase();
                categoryDatabase.beginTransaction();
                try {
                    // Type 16 uses the Android SQLite API. Only this account's rows are deleted,
                    // matched on the account id as a string, so other accounts' category_dialogs
                    // rows stay.
                    categoryDatabase.delete("category_dialogs", "user = ?", new String[]{"" + accountId});
                    JSONArray jSONArray7 = new JSONArray(data);
                    for (int i12 = 0; i12 < jSONArray7.length(); i12++) {
                        JSONObject jSONObject8 = jSONArray7.getJSONObject(i12);
                        ContentValues contentValues = new ContentValues();
                        if (mode == 1) {
                            contentValues.put("user", Integer.valueOf(accountId));
                            contentValues.put("cat_id", Integer.valueOf(jSONObject8.getInt("cat_id")));
                            contentValues.put("did", Long.valueOf(jSONObject8.getLong("did")));
                            categoryDatabase.insert("category_dialogs", null, contentValues);
                        }
                    }
                    // This line is reached only if every insert succeeded. endTransaction in the
                    // finally block rolls back when it was not called, so the delete and the
                    // inserts apply together or not at all.
                    categoryDatabase.setTransactionSuccessful();
                } catch (Exception e9) {
                    FileLog.e(e9);
                } finally {
                    categoryDatabase.endTransaction();
                }
            } else if (type == 32) {
                SQLiteDatabase database2 = BackupUtils.openDatabase(accountId);
                if (database2 != null) {
                    try {
                        database2.beginTransaction();
                        database2.executeFast("DELETE FROM download_manager_messages WHERE 1").stepThis().dispose();
                        JSONArray jSONArray2 = new JSONArray(data);
                        int i6 = 0;
                        while (i6 < jSONArray2.length()) {
                            JSONObject jSONObject2 = jSONArray2.getJSONObject(i6);
                            SQLitePreparedStatement executeFast2 = database2.executeFast("REPLACE INTO download_manager_messages VALUES(?, ?, ?, ?, ?, ?)");
                            try {
                                if (mode == 1) {
                                    executeFast2.bindInteger(1, jSONObject2.getInt("mid"));
                                    executeFast2.bindLong(2, jSONObject2.getLong("uid"));
                                    executeFast2.bindInteger(3, jSONObject2.getInt("queue_id"));
                                    executeFast2.bindInteger(4, jSONObject2.getInt("date"));
                                    byte[] decode2 = Base64.decode(jSONObject2.getString("data"), 2);
                                    NativeByteBuffer nativeByteBuffer2 = new NativeByteBuffer(decode2.length);
                                    nativeByteBuffer2.writeBytes(decode2);
                                    executeFast2.bindByteBuffer(5, nativeByteBuffer2);
                                    // optString lets "text" be absent without aborting, unlike the
                                    // getInt, getLong and getString calls above.
                                    executeFast2.bindString(6, jSONObject2.optString("text"));
                                    executeFast2.step();
                                }
                            } finally {
                                executeFast2.dispose();
                            }
                            i6++;
                        }
                        database2.commitTransaction();
                    } catch (Exception e2) {
                        FileLog.e(e2);
                    } finally {
                        database2.close();
                    }
                }
            } else if (type != 64) {
                if (type == 256) {
                    try {
                        // Type 256 writes to the global preferences, not to this account's
                        // storage, and opens no database.
                        SharedPreferences.Editor edit = MessagesController.getGlobalMainSettings().edit();
                        JSONObject jSONObject3 = new JSONObject(data);
                        Iterator keys = jSONObject3.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            Object value = jSONObject3.get(key);
                            // Each value is stored with the putter that matches its parsed Java
                            // type. Values of any other type, such as nested objects, arrays or
                            // JSON null, are skipped.
                            if (value instanceof Boolean) {
                                edit.putBoolean(key, (Boolean) value);
                            } else if (value instanceof Double) {
                                edit.putFloat(key, ((Double) value).floatValue());
                            } else if (value instanceof Integer) {
                                edit.putInt(key, (Integer) value);
                            } else if (value instanceof Long) {
                                edit.putLong(key, (Long) value);
                            } else if (value instanceof String) {
                                edit.putString(key, (String) value);
                            }
                        }
                        // commit writes synchronously, so the preferences are stored before the
                        // task ends.
                        edit.commit();
                    } catch (Exception e3) {
                        FileLog.e(e3);
                    }
                } else if (type == 512) {
                    SQLiteDatabase database3 = BackupUtils.openDatabase(accountId);
                    if (database3 != null) {
                        try {
                            database3.beginTransaction();
                            // dialog_filter is not cleared first. Only rows whose id already
                            // exists are updated, and an element with no matching row changes
                            // nothing.
                            JSONArray jSONArray3 = new JSONArray(data);
                            int i7 = 0;
                            while (i7 < jSONArray3.length()) {
                                JSONObject jSONObject4 = jSONArray3.getJSONObject(i7);
                                int local = jSONObject4.getInt("local");
                                // "local" is read before the mode check, so every element needs
                                // it. A positive value selects the statement without flags, which
                                // moves id from placeholder 6 to 5. With local = 1 the code binds
                                // ord, title, icon, show and id; with local = 0 it also binds
                                // flags at 5 and id at 6.
                                SQLitePreparedStatement executeFast3 = database3.executeFast(local > 0 ? "UPDATE dialog_filter SET ord = ?, title = ?, icon = ?, show = ? WHERE id = ?" : "UPDATE dialog_filter SET ord = ?, title = ?, icon = ?, show = ?, flags = ? WHERE id = ?");
                                try {
                                    if (mode == 1) {
                                        executeFast3.bindInteger(1, jSONObject4.getInt("ord"));
                                        executeFast3.bindString(2, jSONObject4.getString("title"));
                                        executeFast3.bindString(3, jSONObject4.getString("icon"));
                                        executeFast3.bindInteger(4, jSONObject4.getInt("show"));
                                        if (local > 0) {
                                            executeFast3.bindInteger(5, jSONObject4.getInt("id"));
                                        } else {
                                            executeFast3.bindInteger(5, jSONObject4.getInt("flags"));
                                            executeFast3.bindInteger(6, jSONObject4.getInt("id"));
                                        }
                                        executeFast3.step();
                                    }
                                } finally {
                                    executeFast3.dispose();
                                }
                                i7++;
                            }
                            database3.commitTransaction();
                        } catch (Exception e4) {
                            FileLog.e(e4);
                        } finally {
                            database3.close();
                        }
                    }
                } else if (type == 1024) {
                    SQLiteDatabase database4 = BackupUtils.openDatabase(accountId);
                    if (database4 != null) {
                        try {
                            database4.beginTransaction();
                            database4.executeFast("DELETE FROM contact_tracker_contacts WHERE 1").stepThis().dispose();
                            JSONArray jSONArray4 = new JSONArray(data);
                            int i9 = 0;
                            while (i9 < jSONArray4.length()) {
                                JSONObject jSONObject5 = jSONArray4.getJSONObject(i9);
                                SQLitePreparedStatement executeFast4 = database4.executeFast("REPLACE INTO contact_tracker_contacts VALUES(?, ?, ?)");
                                try {
                                    if (mode == 1) {
                                        executeFast4.bindLong(1, jSONObject5.getLong("uid"));
                                        // A missing "types" defaults to 1 and a missing
                                        // "date_added" to the current time in milliseconds, so
                                        // entries without those keys still restore.
                                        executeFast4.bindInteger(2, jSONObject5.optInt("types", 1));
                                        executeFast4.bindLong(3, jSONObject5.optLong("date_added", System.currentTimeMillis()));
                                        executeFast4.step();
                                    }
                                } finally {
                                    executeFast4.dispose();
                                }
                                i9++;
                            }
                            database4.commitTransaction();
                        } catch (Exception e5) {
                            FileLog.e(e5);
                        } finally {
                            database4.close();
                        }
                    }
                } else if (type == 2048) {
                    SQLiteDatabase database5 = BackupUtils.openDatabase(accountId);
                    if (database5 != null) {
                        try {
                            database5.beginTransaction();
                            database5.executeFast("DELETE FROM contact_tracker WHERE 1").stepThis().dispose();
                            JSONArray jSONArray5 = new JSONArray(data);
                            for (int i10 = 0; i10 < jSONArray5.length(); i10++) {
                                JSONObject jSONObject6 = jSONArray5.getJSONObject(i10);
                                SQLitePreparedStatement executeFast5 = database5.executeFast("REPLACE INTO contact_tracker VALUES(?, ?, ?, ?)");
                                try {
                                    if (mode == 1) {
                                        executeFast5.bindInteger(1, jSONObject6.getInt("id"));
                                        executeFast5.bindLong(2, jSONObject6.getLong("uid"));
                                        executeFast5.bindInteger(3, jSONObject6.getInt("type"));
                                        // date is bound as a long here, while the other tables bind
                                        // their date as an int.
                                        executeFast5.bindLong(4, jSONObject6.getLong("date"));
                                        executeFast5.step();
                                    }
                                } finally {
                                    executeFast5.dispose();
                                }
                            }
                            database5.commitTransaction();
                        } catch (Exception e6) {
                            FileLog.e(e6);
                        } finally {
                            database5.close();
                        }
                    }
                } else if (type == 4096) {
                    SharedPreferences preferences = AndroidUtilities.getAccountPreferences(accountId, "graph_hashtags");
                    try {
                        // The array is parsed and serialized again before it is stored. Malformed
                        // input therefore throws, is logged and leaves hashtags_list unchanged.
                        // The value goes into this account's "graph_hashtags" preferences.
                        preferences.edit().putString("hashtags_list", new JSONArray(data).toString()).commit();
                    } catch (Exception e7) {
                        FileLog.e(e7);
                    }
                }
            } else {
                SQLiteDatabase database6 = BackupUtils.openDatabase(accountId);
                if (database6 != null) {
                    try {
                        // Type 64 rebuilds favorite_messages. Column 6 is a blob decoded from the
                        // Base64 "data" field, and column 7 comes from the optional "text".
                        database6.beginTransaction();
                        database6.executeFast("DELETE FROM favorite_messages WHERE 1").stepThis().dispose();
                        JSONArray jSONArray6 = new JSONArray(data);
                        int i11 = 0;
                        while (i11 < jSONArray6.length()) {
                            JSONObject jSONObject7 = jSONArray6.getJSONObject(i11);
                            SQLitePreparedStatement executeFast6 = database6.executeFast("REPLACE INTO favorite_messages VALUES(?, ?, ?, ?, ?, ?, ?)");
                            try {
                                if (mode == 1) {
                                    executeFast6.bindInteger(1, jSONObject7.getInt("mid"));
                                    executeFast6.bindLong(2, jSONObject7.getLong("uid"));
                                    executeFast6.bindInteger(3, jSONObject7.getInt("date"));
                                    executeFast6.bindInteger(4, jSONObject7.getInt("date_added"));
                                    executeFast6.bindInteger(5, jSONObject7.getInt("show"));
                                    byte[] decode3 = Base64.decode(jSONObject7.getString("data"), 2);
                                    NativeByteBuffer nativeByteBuffer3 = new NativeByteBuffer(decode3.length);
                                    nativeByteBuffer3.writeBytes(decode3);
                                    executeFast6.bindByteBuffer(6, nativeByteBuffer3);
                                    executeFast6.bindString(7, jSONObject7.optString("text"));
                                    executeFast6.step();
                                }
                            } finally {
                                executeFast6.dispose();
                            }
                            i11++;
                        }
                        database6.commitTransaction();
                    } catch (Exception e8) {
                        FileLog.e(e8);
                    } finally {
                        database6.close();
                    }
                }
            }
        } else if (type == 1) {
            // In the global branch each type hands data to its own restorer. Every type except 1
            // and 32 also receives mode.
            BackupUtils.restoreGlobalData(data);
        } else if (type == 4) {
            CategoryManager.importCategoriesJson(mode, data);
        } else if (type == 8) {
            DownloadManager.loadQueuesFromJson(mode, data);
        } else if (type == 32) {
            // The in-memory field is updated and the same string is saved under "fav_emoji". mode
            // is ignored here.
            AppPreferences.favEmoji = data;
            AppPreferences.saveString("fav_emoji", data);
        } else if (type == 64) {
            // The instance is fetched and only null-checked through getClass(); restoreData itself
            // is called statically. The QuickLinkStore branch below follows the same pattern.
            TopPeers.getInstance().getClass();
            TopPeers.restoreData(mode, data);
        } else if (type == 128) {
            IconsManager.Store.getInstance().restoreData(mode, data);
        } else if (type == 256) {
            QuickLinkStore.getInstance().getClass();
            QuickLinkStore.importJson(mode, data);
        }
    }
}
