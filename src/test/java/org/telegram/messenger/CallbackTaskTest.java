/*
 * Tests CallbackTask in two setups. For a translation, running the task sets the language and
 * translated text on the message, removes the pending translation and stores the serialized
 * message with both translation fields. Its completion callback is posted to the main thread no
 * sooner than 100 ms after the start time it was given. For a gift action, running the task
 * dismisses the progress dialog it was passed.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDialog;

@RunWith(RobolectricTestRunner.class)
public class CallbackTaskTest {

    @Test
    public void savedTranslationIsStoredAndTheCallbackWaitsOutTheMinimumDelay() throws Exception {
        ChatController chatController = new ChatController(0);
        MessagesStorage storage = chatController.getMessagesStorage();
        // Leaves exactly one messages_v2 row with mid 7 and uid 5, whose data column is read back
        // below.
        storage.database.executeFast("DELETE FROM messages_v2").stepThis().dispose();
        storage.database.executeFast("INSERT INTO messages_v2(mid, uid, out) VALUES(7, 5, 0)").stepThis().dispose();
        TLRPC.Message message = new TLRPC.Message();
        message.id = 7;
        message.message = "hallo";
        message.peer_id = new TLRPC.Peer();
        message.peer_id.user_id = 5;
        MessageObject messageObject = new MessageObject(0, message, false, false);
        PendingTranslation pending = new PendingTranslation();
        pending.dialogId = 5;
        // The pending translation is registered with the controller so its removal can be checked.
        chatController.pendingTranslations.add(pending);
        TLRPC.TL_textWithEntities result = new TLRPC.TL_textWithEntities();
        result.text = "hello";
        boolean[] called = new boolean[1];

        // The start time is now, so the callback delay is measured from this call.
        new CallbackTask(chatController, messageObject, "de", result, new TLRPC.TL_textWithEntities(), pending, () -> called[0] = true, System.currentTimeMillis()).run();

        assertEquals("de", message.translatedToLanguage);
        assertEquals("hello", message.translatedText.text);
        assertTrue(chatController.pendingTranslations.isEmpty());
        // An empty task is pushed through the storage queue so the query follows the write the
        // task queued there.
        StorageChecksTest.runOnStorageQueue(storage, () -> { });
        SQLiteCursor cursor = storage.database.queryFinalized("SELECT data FROM messages_v2 WHERE mid = 7 AND uid = 5");
        assertTrue(cursor.next());
        NativeByteBuffer data = cursor.byteBufferValue(0);
        // The leading int32 is the constructor id passed to TLdeserialize. The stored message
        // keeps its original text and adds both translation fields.
        TLRPC.Message stored = TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);
        assertEquals("hallo", stored.message);
        assertEquals("de", stored.translatedToLanguage);
        assertEquals("hello", stored.translatedText.text);
        cursor.dispose();
        // After 100 ms the callback has not run, and by 500 ms it has, so its delay falls between
        // those two values.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(called[0]);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(called[0]);
    }

    @Test
    public void giftResultClosesItsProgressDialog() {
        ActionBarDialog progressDialog = new ActionBarDialog(RuntimeEnvironment.getApplication(), 3, null);
        progressDialog.show();
        // Only the gift action and the dialog are given. Running the task must dismiss the showing
        // dialog.
        new CallbackTask(new gifts.SponsoredOptionAction(), null, progressDialog, null, null, null, 0, null).run();
        assertFalse(progressDialog.isShowing());
    }
}
