/*
 * Tests DialogsLoadDelegate as a request callback. For a peer dialogs response it marks dialogs
 * pinned, derives id and last message date from peers and messages, and merges read inbox and
 * outbox ids into MessagesController. It then stores and lists the dialogs once the storage queue
 * and main looper settle. A dialogs list response with the last int 2 is stored and triggers
 * dialogsNeedReload. An error response is expected to trigger another reload in that mode and to
 * change nothing in mode 0.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class DialogsLoadDelegateTest {

    /**
     * Every dialog built here reads inbox up to 100 and outbox up to 90, so the stored read ids
     * show which source won.
     */
    private static TLRPC.Dialog dialog(TLRPC.Peer peer, int flags) {
        TLRPC.Dialog dialog = new TLRPC.TL_dialog();
        dialog.peer = peer;
        dialog.flags = flags;
        dialog.read_inbox_max_id = 100;
        dialog.read_outbox_max_id = 90;
        return dialog;
    }

    private static TLRPC.Message message(TLRPC.Peer peer, int date) {
        TLRPC.Message message = new TLRPC.Message();
        message.peer_id = peer;
        message.date = date;
        return message;
    }

    @Test
    public void pinnedDialogsAreMarkedDatedStoredAndPutIntoTheList() throws Exception {
        MessagesController mc = MessagesController.getInstance(0);
        // A higher inbox id, 120, is already known, and the response's 100 is expected not to
        // replace it. The outbox id 90 is new and gets stored.
        mc.readInboxMaxIds.put(5L, 120);
        TLRPC.Peer user = new TLRPC.Peer();
        user.user_id = 5;
        TLRPC.TL_messages_peerDialogs response = new TLRPC.TL_messages_peerDialogs();
        TLRPC.Dialog dialog = dialog(user, 0);
        response.dialogs.add(dialog);
        response.messages.add(message(user, 50));
        response.messages.add(message(user, 80));

        new DialogsLoadDelegate(mc, 0, 0).run(response, null);
        assertTrue(dialog.pinned);
        assertEquals(5, dialog.id);
        // The dialog date is expected as 80, given the two messages dated 50 and 80.
        assertEquals(80, dialog.last_message_date);
        assertEquals(120, (int) mc.readInboxMaxIds.get(5L));
        assertEquals(90, (int) mc.readOutboxMaxIds.get(5L));

        StorageChecksTest.runOnStorageQueue(mc.getMessagesStorage(), () -> { });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, mc.dialogsById.get(5));
        assertTrue(mc.allDialogs.contains(dialog));
        SQLiteCursor cursor = mc.getMessagesStorage().database.queryFinalized("SELECT pinned, date FROM dialogs WHERE did = 5");
        assertTrue(cursor.next());
        assertEquals(1, cursor.intValue(0));
        assertEquals(80, cursor.intValue(1));
        cursor.dispose();

        // An error with no response is expected to leave the read ids as they were.
        new DialogsLoadDelegate(mc, 0, 0).run(null, new TLRPC.TL_error());
        assertEquals(120, (int) mc.readInboxMaxIds.get(5L));
    }

    @Test
    public void leftChannelsAndMigratedGroupsKeepTheirDatesAndReadIds() {
        MessagesController mc = MessagesController.getInstance(0);
        TLRPC.Peer channelPeer = new TLRPC.Peer();
        channelPeer.channel_id = 300;
        TLRPC.Peer groupPeer = new TLRPC.Peer();
        groupPeer.chat_id = 400;
        TLRPC.Chat channel = new TLRPC.Chat();
        channel.id = 300;
        channel.left = true;
        TLRPC.Chat group = new TLRPC.Chat();
        group.id = 400;
        group.migrated_to = new TLRPC.InputChannel();
        TLRPC.TL_messages_peerDialogs response = new TLRPC.TL_messages_peerDialogs();
        response.chats.add(channel);
        response.chats.add(group);
        // The channel has no pinned flag, the basic group has it: the checks go by the peer.
        TLRPC.Dialog channelDialog = dialog(channelPeer, 0);
        TLRPC.Dialog groupDialog = dialog(groupPeer, 1);
        response.dialogs.add(channelDialog);
        response.dialogs.add(groupDialog);
        response.messages.add(message(channelPeer, 70));

        new DialogsLoadDelegate(mc, 0, 0).run(response, null);
        // The left channel's dialog keeps date 0 despite a message dated 70. Neither the channel
        // nor the migrated group gets read ids under -300 or -400.
        assertEquals(0, channelDialog.last_message_date);
        assertNull(mc.readInboxMaxIds.get(-300L));
        assertNull(mc.readInboxMaxIds.get(-400L));
        assertFalse(mc.readOutboxMaxIds.containsKey(-400L));
    }

    @Test
    public void aLoadedDialogListIsStoredThenShownAndAFailedOneAsksForAReload() throws Exception {
        MessagesController mc = MessagesController.getInstance(0);
        java.util.List<Integer> reloads = new java.util.ArrayList<>();
        mc.getNotificationCenter().addObserver((id, account, args) -> reloads.add(id), NotificationCenter.dialogsNeedReload);
        TLRPC.Peer user = new TLRPC.Peer();
        user.user_id = 8;
        TLRPC.TL_messages_dialogs response = new TLRPC.TL_messages_dialogs();
        TLRPC.Dialog dialog = dialog(user, 0);
        // Here the id and date are set on the dialog itself, and the stored date 33 shows that
        // value is written unchanged.
        dialog.id = 8;
        dialog.last_message_date = 33;
        response.dialogs.add(dialog);

        new DialogsLoadDelegate(mc, 0, 2).run(response, null);
        StorageChecksTest.runOnStorageQueue(mc.getMessagesStorage(), () -> { });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, mc.dialogsById.get(8));
        SQLiteCursor cursor = mc.getMessagesStorage().database.queryFinalized("SELECT date FROM dialogs WHERE did = 8");
        assertTrue(cursor.next());
        assertEquals(33, cursor.intValue(0));
        cursor.dispose();
        // The successful load posts dialogsNeedReload once, and the error in the same mode adds a
        // second.
        assertEquals(1, reloads.size());

        new DialogsLoadDelegate(mc, 0, 2).run(null, new TLRPC.TL_error());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, reloads.size());
    }
}
