/*
 * Runs ImportTask on a worker thread against a launched LaunchActivity that shows a blank fragment
 * and an open progress dialog. Each test drains the main looper and the storage queue before it
 * checks anything. Folder lines from a text file should become DialogSlots in MessagesController
 * and rows in dialog_filter, produce one folderAdded post and show a confirmation snackbar. Input
 * with nothing usable, or a user-id list that gets no server answer, should show the error text
 * instead, unless ImportState.isActive is already set.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.SnackBarBuilder;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ImportTaskTest {

    /**
     * Records each folderAdded event, so the test can check that exactly one was posted.
     */
    private final List<Integer> posted = new ArrayList<>();
    private LaunchActivity activity;
    private BaseFragment fragment;
    private MessagesController mc;
    private ActionBarDialog progress;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        fragment = new BaseFragment() {
            @Override
            public View createView(android.content.Context context) {
                return new FrameLayout(context);
            }
        };
        activity.presentFragment(fragment);
        mc = MessagesController.getInstance(0);
        // Starts from zero slots, so the lengths checked afterwards count only imported folders.
        mc.dialogSlots = new DialogSlot[0];
        mc.getNotificationCenter().addObserver((event, account, args) -> posted.add(event), NotificationCenter.folderAdded);
        progress = new ActionBarDialog(activity, 3, null);
        progress.show();
    }

    @After
    public void tearDown() {
        // Resets the static ImportState flags so that one test's settings do not carry into the
        // next.
        ImportState.isActive = false;
        ImportState.cancelled = false;
    }

    private String file(String text) throws Exception {
        File file = File.createTempFile("import", ".txt");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /**
     * Waits up to five seconds for the task, runs the UI work it posted, then runs an empty task
     * on the storage queue so the assertions see the writes the import queued there.
     */
    private void importOnWorker(ImportTask task) throws Exception {
        Thread worker = new Thread(task);
        worker.start();
        worker.join(5000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        StorageChecksTest.runOnStorageQueue(mc.getMessagesStorage(), () -> { });
    }

    private List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(android.R.id.content), texts);
        return texts;
    }

    /**
     * Walks the view tree depth-first and collects the text of every TextView, which is where
     * snackbar and error messages appear.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int a = 0; a < ((ViewGroup) view).getChildCount(); a++) {
                collectTexts(((ViewGroup) view).getChildAt(a), texts);
            }
        }
    }

    @Test
    public void importedFoldersJoinTheAccountAndAreStored() throws Exception {
        // By the assertions below, the fields after the leading 1 are id, order, flags, color,
        // name and label, then the included ids split by "|" and the excluded ids; the second line
        // leaves both lists empty.
        String path = file("1,5,2,0,-1,Work,lbl,100|200,300\n1,6,3,0,0,Home,,,");

        importOnWorker(new ImportTask(path, progress, fragment, AccountInfo.getInstance(0)));

        assertFalse(progress.isShowing());
        assertEquals(2, mc.dialogSlots.length);
        DialogSlot work = mc.dialogSlots[0];
        assertEquals(List.of(5, 2, 0, -1), List.of(work.id, work.order, work.flags, work.color));
        assertEquals("Work", work.name);
        assertEquals("lbl", work.label);
        assertEquals(List.of(100L, 200L), work.includedIds);
        assertEquals(List.of(300L), work.excludedIds);
        assertEquals("Home", mc.dialogSlots[1].name);
        assertTrue(mc.dialogSlots[1].includedIds.isEmpty());
        // Reads back the order and title for ids 5 and 6 to confirm that the folders reached the
        // database, not just memory.
        SQLiteCursor cursor = mc.getMessagesStorage().database.queryFinalized("SELECT id, ord, title FROM dialog_filter WHERE id IN (5, 6) ORDER BY id");
        assertTrue(cursor.next());
        assertEquals(List.of(5, 2, "Work"), List.of(cursor.intValue(0), cursor.intValue(1), cursor.stringValue(2)));
        assertTrue(cursor.next());
        assertEquals("Home", cursor.stringValue(2));
        cursor.dispose();
        assertEquals(List.of(NotificationCenter.folderAdded), posted);
        assertTrue(shownTexts().contains("Folders added"));
    }

    @Test
    public void anImportWithNothingUsableShowsTheError() throws Exception {
        String error = activity.getString(R.string.BotOperationsError);

        // No line here yields a folder: the first has an empty name, the second too few fields,
        // the third starts with 0, and the fourth has x where the order goes.
        importOnWorker(new ImportTask(file("1,5,2,0,-1,,lbl,,\n1,6,3\n0,7,1,0,0,Old,,,\n1,8,x,0,0,Bad,,,"), progress, fragment, AccountInfo.getInstance(0)));
        assertEquals(0, mc.dialogSlots.length);
        assertTrue(posted.isEmpty());
        assertTrue(shownTexts().contains(error));

        // The user list asks the server for users 5 and 7; with no connection none comes back.
        SnackBarBuilder.visible.hide();
        importOnWorker(new ImportTask(file("5, 7,abc"), AccountInfo.getInstance(0), progress, fragment));
        assertTrue(shownTexts().contains(error));

        // While an import is active, its end shows nothing.
        SnackBarBuilder.visible.hide();
        ImportState.isActive = true;
        // With isActive set, even an empty file ends without showing the error.
        importOnWorker(new ImportTask(file(""), AccountInfo.getInstance(0), progress, fragment));
        assertFalse(shownTexts().contains(error));
    }
}
