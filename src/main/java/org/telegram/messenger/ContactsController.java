/*
 * One account's contacts: the contact entries by user id, the peers the user blocked, and the
 * dialogs the app hides or marks favorite, as kept in the app database's dialogs table.
 */
package org.telegram.messenger;

import android.database.Cursor;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.telegram.tgnet.TLRPC;

public class ContactsController extends BaseController {

    private static final ContactsController[] Instance = new ContactsController[UserConfig.MAX_ACCOUNT_COUNT];

    public final ConcurrentHashMap<Long, TLRPC.TL_contact> contactsMap = new ConcurrentHashMap<>();
    public final Set<Long> blockedPeers = ConcurrentHashMap.newKeySet();

    public static ContactsController getInstance(int num) {
        ContactsController localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (ContactsController.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new ContactsController(num);
                }
            }
        }
        return localInstance;
    }

    public ContactsController(int instance) {
        super(instance);
    }

    public boolean isBlockedDialog(long dialogId) {
        return blockedPeers.contains(dialogId);
    }

    /* True when the app database marks this account's dialog as hidden. */
    public boolean isDialogHidden(long dialogId) {
        try (Cursor cursor = MessengerDatabaseHelper.getDatabase().query("dialogs", new String[]{"hidden"}, "user = ? AND did = ?",
                new String[]{String.valueOf(currentAccount), String.valueOf(dialogId)}, null, null, null)) {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } catch (Exception e) {
            FileLog.e(e);
            return false;
        }
    }

    /* The account's chat folders for a backup; folders come from the server, so none are kept here. */
    public static JSONArray exportFolders(int account) {
        return new JSONArray();
    }

    /* Puts back an account's chat folders from a backup; they go to the server, so nothing is done here. */
    public static void restoreData(int mode, int account, String data) {
    }

    /** True while the dialog lists show the hidden dialogs rather than the others. */
    public boolean filterEnabled;

    /* True when the app database marks this account's dialog as favorite. */
    public boolean isFavorite(long dialogId) {
        try (Cursor cursor = MessengerDatabaseHelper.getDatabase().query("dialogs", new String[]{"fav"}, "user = ? AND did = ?",
                new String[]{String.valueOf(currentAccount), String.valueOf(dialogId)}, null, null, null)) {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } catch (Exception e) {
            FileLog.e(e);
            return false;
        }
    }

    public void setFavorite(long dialogId, boolean favorite) {
        setDialogFlag(dialogId, "fav", favorite);
    }

    public void hideDialog(long dialogId, boolean notify) {
        setDialogFlag(dialogId, "hidden", true);
    }

    public void unhideDialog(long dialogId, boolean notify) {
        setDialogFlag(dialogId, "hidden", false);
    }

    /* Sets one 0/1 column of this account's row for the dialog in the dialogs table, adding the row if needed. */
    private void setDialogFlag(long dialogId, String column, boolean value) {
        android.database.sqlite.SQLiteDatabase db = MessengerDatabaseHelper.getDatabase();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(column, value ? 1 : 0);
        String[] args = {String.valueOf(currentAccount), String.valueOf(dialogId)};
        if (db.update("dialogs", values, "user = ? AND did = ?", args) == 0) {
            values.put("user", currentAccount);
            values.put("did", dialogId);
            db.insert("dialogs", null, values);
        }
    }

    /* Guards observerPaused, which UserObserver reads when the phone book changes. */
    public final Object observerLock = new Object();
    /* While true, phone book changes schedule no reload. */
    public boolean observerPaused;

    /* Cached phone book contacts by phone number. */
    public final ConcurrentHashMap<String, ContactEntry> contactsByPhone = new ConcurrentHashMap<>();

    /* The phone book contacts by their key, and the sync state kept while contacts load. */
    public final ConcurrentHashMap<String, ContactEntry> contactsBook = new ConcurrentHashMap<>();
    public int completedRequestsCount;
    public boolean migratingContacts;
    public boolean contactsSyncInProgress;
    public boolean contactsLoaded;
    public boolean loadingContacts;
    public boolean contactsBookLoaded;
    public String lastContactsVersions = "";

    /* A contact's display name: first and last name joined by a space, either may be missing. */
    public static String formatName(int type, String firstName, String lastName) {
        String first = firstName == null ? "" : firstName.trim();
        String last = lastName == null ? "" : lastName.trim();
        return (first + " " + last).trim();
    }
}
