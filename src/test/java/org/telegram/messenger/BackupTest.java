/*
 * Robolectric tests that run BackupTask and BackupRestoreTask round trips through a zip file in
 * the activity's cache directory. Each test builds a LaunchActivity to serve as the tasks'
 * context, then runs every task through finish. finish blocks on the result and then drains the
 * main looper, so any toast the task posts is in place before the assertions read it. A written
 * backup holds an options.backup header plus one entry per selected flag bit, named after that
 * bit's value. The tests also cover a phone check on account backups, a path that cannot be
 * written, a zip with no header, and raw database tables read back through
 * BackupUtils.openDatabase.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.telegram.ui.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * Waits at most 10 seconds for the result, so a hung task fails the test with a timeout
     * instead of stalling it. Idling the main looper afterwards lets work the task posted to the
     * main thread run, such as onPostExecute and its toast, before the caller checks anything.
     */
    private static Object finish(android.os.AsyncTask task) throws Exception {
        Object result = task.get(10, TimeUnit.SECONDS);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * A missing entry fails with the entry's name as the assertion message, so the failure says
     * which section was absent. The entry body is returned as text for comparison with the live
     * JSON.
     */
    private static String entry(ZipFile zip, String name) throws Exception {
        ZipEntry entry = zip.getEntry(name);
        assertNotNull(name, entry);
        return BackupUtils.readString(zip.getInputStream(entry));
    }

    @Test
    public void appBackupIsWrittenAndRestored() throws Exception {
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A saved category gives the 0x4 section real content, which the restore at the end of
        // this test must bring back.
        CategoryManager.getInstance(0).saveCategory(new DialogCategory(0, "Work", new ArrayList<>(Arrays.asList(100L)), 3, false));
        File file = new File(activity.getCacheDir(), "app.zip");

        // Two flag bits are selected, so the header below expects a count of 2 and one entry named
        // after each bit, 4.backup and 8.backup.
        assertEquals(1, finish(new BackupTask(0x4 | 0x8, 0, activity, file, null, false).execute(new Void[0])));
        try (ZipFile zip = new ZipFile(file)) {
            // With no phone and a false last argument, the header is expected to carry type 0 and
            // version 1.
            JSONObject options = new JSONObject(entry(zip, "options.backup"));
            assertEquals(0, options.getInt("type"));
            assertEquals(2, options.getInt("count"));
            assertEquals(1, options.getInt("version"));
            // Each section entry must equal the current export string exactly, so the zip stores
            // the JSON text unchanged.
            assertEquals(CategoryManager.getCategoriesJson().toString(), entry(zip, "4.backup"));
            assertEquals(DownloadManager.getQueuesAsJson().toString(), entry(zip, "8.backup"));
        }

        // The categories are replaced with "Other" before restoring only bit 0x4. Getting "Work"
        // back at index 0 shows the restore overwrote the imported data.
        CategoryManager.importCategoriesJson(1, "[{\"id\":9,\"name\":\"Other\"}]");
        assertEquals(1, finish(new BackupRestoreTask(0x4, 0, activity, file, null, false).execute(new Void[0])));
        assertEquals("Work", CategoryManager.getCategoriesJson().getJSONObject(0).getString("name"));
    }

    @Test
    public void accountBackupRestoresFloatSettingsAndChecksThePhone() throws Exception {
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        SharedPreferences settings = MessagesController.getGlobalMainSettings();
        // commit writes synchronously, so both values are stored before the backup task reads
        // them. The float key checks that the value's type survives the round trip.
        settings.edit().putFloat("scale", 12.5f).putString("name", "a").commit();
        File file = new File(activity.getCacheDir(), "account.zip");
        assertEquals(1, finish(new BackupTask(0x100, 0, activity, file, "+100", true).execute(new Void[0])));

        // The values are changed after the backup so that a successful restore can be observed.
        settings.edit().putFloat("scale", 1f).putString("name", "b").commit();
        // Restoring with the same phone but a false last argument is expected to return -2 and
        // show the second error string.
        assertEquals(-2, finish(new BackupRestoreTask(0x100, 0, activity, file, "+100", false).execute(new Void[0])));
        assertEquals(activity.getString(R.string.BackupRestoreError2), ShadowToast.getTextOfLatestToast());
        // A different phone with a true last argument returns -3. The following check shows that
        // "name" is still "b" after both refused restores.
        assertEquals(-3, finish(new BackupRestoreTask(0x100, 0, activity, file, "+200", true).execute(new Void[0])));
        assertEquals("b", settings.getString("name", null));

        // With the matching phone and a true flag, the restore succeeds. Both the string and the
        // float come back, and the float is compared with a delta of 0, so it must be exactly
        // 12.5.
        assertEquals(1, finish(new BackupRestoreTask(0x100, 0, activity, file, "+100", true).execute(new Void[0])));
        assertEquals("a", settings.getString("name", null));
        assertEquals(12.5f, settings.getFloat("scale", 0), 0);
    }

    @Test
    public void backupThatCannotBeWrittenFails() throws Exception {
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The "missing" subdirectory is never created, so the zip cannot be opened for writing.
        // The task is expected to return 0 and show the generic error toast.
        File file = new File(activity.getCacheDir(), "missing/app.zip");
        assertEquals(0, finish(new BackupTask(0x4, 0, activity, file, null, false).execute(new Void[0])));
        assertEquals(activity.getString(R.string.BackupRestoreError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileWithoutHeaderIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "bad.zip");
        // The zip holds a well-formed 4.backup section but no options.backup header. The restore
        // must refuse it with 0 and the generic error.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("4.backup"));
            out.write("[]".getBytes());
        }
        assertEquals(0, finish(new BackupRestoreTask(0x4, 0, activity, file, null, false).execute(new Void[0])));
        assertEquals(activity.getString(R.string.BackupRestoreError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountTablesComeBackFromTheirBackup() throws Exception {
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The three tables are emptied first, so each lookup below can only match the row this
        // test inserts.
        org.telegram.SQLite.SQLiteDatabase db = BackupUtils.openDatabase(0);
        db.executeFast("DELETE FROM contact_changes").stepThis().dispose();
        db.executeFast("DELETE FROM favorite_messages").stepThis().dispose();
        db.executeFast("DELETE FROM dialog_filter").stepThis().dispose();
        // This insert is positional, so it depends on the column order of contact_changes. The
        // two-byte blob is checked later through the buffer limit of 2.
        db.executeFast("INSERT INTO contact_changes VALUES(4, 5, 8, 1, 100, 'Ann', 'Anna', X'0102')").stepThis().dispose();
        db.executeFast("INSERT INTO favorite_messages VALUES(7, 5, 10, 20, 1, X'0304', 'hi')").stepThis().dispose();
        db.executeFast("INSERT INTO dialog_filter(id, ord, title, icon, show, flags) VALUES(10000, 1, 'Work', 'w', 1, 3)").stepThis().dispose();
        File file = new File(activity.getCacheDir(), "tables.zip");
        // All three table sections are backed up together under the account phone "+100" with the
        // flag set to true.
        assertEquals(1, finish(new BackupTask(0x2 | 0x40 | 0x200, 0, activity, file, "+100", true).execute(new Void[0])));

        // Two tables are emptied and the third is changed in place. The restore must therefore
        // both re-create missing rows and overwrite an existing one.
        db.executeFast("DELETE FROM contact_changes").stepThis().dispose();
        db.executeFast("DELETE FROM favorite_messages").stepThis().dispose();
        db.executeFast("UPDATE dialog_filter SET title = 'Other', flags = 0").stepThis().dispose();
        assertEquals(1, finish(new BackupRestoreTask(0x2 | 0x40 | 0x200, 0, activity, file, "+100", true).execute(new Void[0])));

        // The column indexes follow the select list: 1 is type (8), 3 is new_data ("Anna"), and 4
        // is the photo blob of 2 bytes.
        org.telegram.SQLite.SQLiteCursor cursor = db.queryFinalized("SELECT uid, type, old_data, new_data, photo FROM contact_changes WHERE id = 4");
        assertEquals(true, cursor.next());
        assertEquals(8, cursor.intValue(1));
        assertEquals("Anna", cursor.stringValue(3));
        assertEquals(2, cursor.byteBufferValue(4).limit());
        cursor.dispose();
        // The row is looked up by both mid and uid. date_added must come back as the 20 given in
        // the insert.
        cursor = db.queryFinalized("SELECT text, date_added FROM favorite_messages WHERE mid = 7 AND uid = 5");
        assertEquals(true, cursor.next());
        assertEquals("hi", cursor.stringValue(0));
        assertEquals(20, cursor.intValue(1));
        cursor.dispose();
        // The title and flags changed by the update must return to "Work" and 3.
        cursor = db.queryFinalized("SELECT title, flags FROM dialog_filter WHERE id = 10000");
        assertEquals(true, cursor.next());
        assertEquals("Work", cursor.stringValue(0));
        assertEquals(3, cursor.intValue(1));
        cursor.dispose();
        // All cursors are disposed above, before the database handle is closed.
        db.close();
    }
}
