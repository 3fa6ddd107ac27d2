/*
 * Tests MessagesController.markDialogAsRead on dialog 5 with top message 100. It checks how
 * unread_count drops, when the manual unread mark is cleared and written to the dialogs table, and
 * which of notifications 33 and 34 are posted. readAndSettle drains the storage queue, idles the
 * main looper and drains the storage queue again. That way work moving between the two threads has
 * finished before the assertions.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class DialogReadTaskTest {

    /**
     * Records each post as "33:" plus its first argument, or just "34", so order and payload can
     * be compared as strings.
     */
    private final List<Object> posted = new ArrayList<>();

    private MessagesController controllerWithDialog(int unread, boolean unreadMark) {
        MessagesController mc = MessagesController.getInstance(0);
        TLRPC.Dialog dialog = new TLRPC.TL_dialog();
        dialog.id = 5;
        dialog.unread_count = unread;
        dialog.unread_mark = unreadMark;
        dialog.top_message = 100;
        mc.dialogsById.put(5, dialog);
        NotificationObserver observer = (id, account, args) -> posted.add(id == 33 ? "33:" + args[0] : "34");
        mc.getNotificationCenter().addObserver(observer, 33);
        mc.getNotificationCenter().addObserver(observer, 34);
        return mc;
    }

    private void readAndSettle(MessagesController mc, int unreadToClear, int limit) throws Exception {
        // The limit is passed as both of the first two ints, and unreadToClear goes in the seventh
        // argument.
        mc.markDialogAsRead(5, limit, limit, 0, false, 0L, unreadToClear, true, 0);
        StorageChecksTest.runOnStorageQueue(mc.getMessagesStorage(), () -> { });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        StorageChecksTest.runOnStorageQueue(mc.getMessagesStorage(), () -> { });
    }

    @Test
    public void markingReadDropsTheClearedMessagesCappedAtTheLimit() throws Exception {
        MessagesController mc = controllerWithDialog(10, false);
        // With 10 unread and 3 cleared, the limit 105 is expected to leave 5. Integer.MAX_VALUE
        // leaves 7 and a limit of 100 leaves 0.
        readAndSettle(mc, 3, 105);
        assertEquals(5, mc.dialogsById.get(5).unread_count);
        assertEquals(List.of("33:256"), posted);
    }

    @Test
    public void unreadCountArithmetic() throws Exception {
        MessagesController mc = controllerWithDialog(10, false);
        readAndSettle(mc, 3, Integer.MAX_VALUE);
        assertEquals(7, mc.dialogsById.get(5).unread_count);
        // Clearing 20 from 7 is expected to stop at 0 rather than go negative.
        readAndSettle(mc, 20, Integer.MAX_VALUE);
        assertEquals(0, mc.dialogsById.get(5).unread_count);
        mc.dialogsById.get(5).unread_count = 10;
        readAndSettle(mc, 3, 100);
        assertEquals(0, mc.dialogsById.get(5).unread_count);
    }

    @Test
    public void clearingAManualMarkStoresItAndResortsAFolderOfUnreadDialogs() throws Exception {
        MessagesController mc = controllerWithDialog(0, true);
        DialogSlot unreadOnly = new DialogSlot();
        // The second slot carries flag 0x40, and the test expects notification 34 ahead of 33 when
        // the mark is cleared.
        unreadOnly.flags = 0x40;
        mc.dialogSlots = new DialogSlot[]{null, unreadOnly};
        MessagesStorage storage = mc.getMessagesStorage();
        // The stored row starts with count 4 and mark 1, so the expected zeros show the cleared
        // state was written.
        storage.database.executeFast("REPLACE INTO dialogs(did, unread_count, unread_mark) VALUES(5, 4, 1)").stepThis().dispose();

        readAndSettle(mc, 0, 100);
        assertEquals(0, mc.dialogsById.get(5).unread_count);
        assertEquals(false, mc.dialogsById.get(5).unread_mark);
        assertEquals(List.of("34", "33:256"), posted);
        SQLiteCursor cursor = storage.database.queryFinalized("SELECT unread_count, unread_mark FROM dialogs WHERE did = 5");
        assertTrue(cursor.next());
        assertEquals(0, cursor.intValue(0));
        assertEquals(0, cursor.intValue(1));
        cursor.dispose();
    }

    @Test
    public void aDialogThatIsNotLoadedPostsNothing() throws Exception {
        MessagesController mc = controllerWithDialog(10, false);
        // Without the dialog in dialogsById nothing is posted at all.
        mc.dialogsById.remove(5);
        readAndSettle(mc, 3, 105);
        assertEquals(List.of(), posted);
    }
}
