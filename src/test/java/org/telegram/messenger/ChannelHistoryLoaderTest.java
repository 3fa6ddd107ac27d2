/*
 * Tests ChannelHistoryLoader against rows written straight into messages_v2. One constructor form
 * fills a ChannelPreviewCell with stored messages up to an anchor id, and the other posts
 * messagesDidLoad for the channel. Each test empties messages_v2 first and runs the loader through
 * the storage queue or directly. It then idles the main looper before asserting, since the results
 * are expected to arrive through it.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.ChannelPreviewCell;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelHistoryLoaderTest {

    /**
     * Inserts a row for channel dialog -100 with the given mid. When withData is false the data
     * column is left unbound, so SQLite stores NULL and the row has no serialized message.
     */
    private static void store(MessagesStorage storage, int mid, boolean withData) throws Exception {
        SQLitePreparedStatement state = storage.database.executeFast("INSERT INTO messages_v2(mid, uid, out, data) VALUES(?, -100, 0, ?)");
        state.bindInteger(1, mid);
        if (withData) {
            TLRPC.Message message = new TLRPC.Message();
            message.message = "m" + mid;
            message.peer_id = new TLRPC.Peer();
            message.peer_id.channel_id = 100;
            NativeByteBuffer data = new NativeByteBuffer(message.getObjectSize());
            message.serializeToStream(data);
            state.bindByteBuffer(2, data);
        }
        state.step();
        state.dispose();
    }

    @Test
    public void previewGetsTheChannelsStoredMessagesUpToTheAnchor() throws Exception {
        MessagesStorage storage = MessagesStorage.getInstance(0);
        storage.database.executeFast("DELETE FROM messages_v2").stepThis().dispose();
        // 499 is stored without data and 501 sits above the anchor, so with anchor 500 and count 5
        // only 500 and 498 are expected, newest first.
        store(storage, 498, true);
        store(storage, 499, false);
        store(storage, 500, true);
        store(storage, 501, true);
        ChannelPreviewCell cell = new ChannelPreviewCell(RuntimeEnvironment.getApplication());

        StorageChecksTest.runOnStorageQueue(storage, new ChannelHistoryLoader(cell, 500, storage, 100, 0, 5));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, cell.messages.size());
        assertEquals(500, cell.messages.get(0).id);
        assertEquals(498, cell.messages.get(1).id);
        assertEquals(-100, cell.messages.get(0).dialog_id);
        assertEquals("m500", cell.messages.get(0).message);
        assertEquals(100, cell.chatId);
        assertEquals(5, cell.requestedCount);

        // With anchor 0 the test expects 501 first and three messages in all, while the dataless
        // 499 is still absent.
        StorageChecksTest.runOnStorageQueue(storage, new ChannelHistoryLoader(cell, 0, storage, 100, 0, 5));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, cell.messages.size());
        assertEquals(501, cell.messages.get(0).id);
    }

    @Test
    public void channelJobLoadsTheChannelsMessages() throws Exception {
        MessagesStorage storage = MessagesStorage.getInstance(0);
        storage.database.executeFast("DELETE FROM messages_v2").stepThis().dispose();
        store(storage, 500, true);
        List<Object[]> loaded = new ArrayList<>();
        NotificationObserver observer = (id, account, args) -> loaded.add(args);
        NotificationCenter.getInstance(0).addObserver(observer, NotificationCenter.messagesDidLoad);

        // The job form is run directly. The empty storage task and the looper idle that follow let
        // its queued work and UI posts finish before the observer is removed.
        new ChannelHistoryLoader(0, 5, 0, 100, storage, new TLRPC.InputChannel()).run();
        StorageChecksTest.runOnStorageQueue(storage, () -> {});
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        NotificationCenter.getInstance(0).removeObserver(observer, NotificationCenter.messagesDidLoad);

        assertEquals(1, loaded.size());
        assertEquals(-100L, loaded.get(0)[0]);
        assertEquals(1, ((ArrayList<?>) loaded.get(0)[1]).size());
    }
}
