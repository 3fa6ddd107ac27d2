/*
 * Sends wearable-style replies through WearReplyReceiver and checks which of them become outgoing
 * messages. reply() builds the intent the receiver reads, calls onReceive, then drains the storage
 * queue and the main looper. sent() snapshots the messages account 0 is sending. Replies to a user
 * or chat known to MessagesController are sent; a reply to an unknown id is not.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WearReplyTest {

    private static void reply(long dialogId, String text) throws InterruptedException {
        Intent intent = new Intent().putExtra("dialog_id", dialogId).putExtra("currentAccount", 0);
        Bundle results = new Bundle();
        results.putCharSequence(WearReplyReceiver.EXTRA_REPLY, text);
        // RemoteInput.addResultsToIntent attaches the text the way the platform delivers a
        // remote-input reply, keyed by EXTRA_REPLY.
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder(WearReplyReceiver.EXTRA_REPLY).build()}, intent, results);
        new WearReplyReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        CountDownLatch done = new CountDownLatch(1);
        // This countDown is queued after anything onReceive posted to the storage queue, so
        // waiting for it lets that earlier work run first.
        MessagesStorage.getInstance(0).storageQueue.postRunnable(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The main looper is then idled so work handed back to the main thread also completes
        // before the caller checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<TLRPC.Message> sent() {
        // SparseArray is walked by index with valueAt because its keys are message ids, not
        // positions.
        SparseArray<TLRPC.Message> sending = AccountInstance2.getInstance(0).sendingMessages;
        List<TLRPC.Message> list = new ArrayList<>();
        for (int i = 0; i < sending.size(); i++) {
            list.add(sending.valueAt(i));
        }
        return list;
    }

    @Test
    public void aReplyToAKnownUserOrChatIsSent() throws InterruptedException {
        TLRPC.User user = new TLRPC.User();
        user.id = 10;
        MessagesController.getInstance(0).putUser(user, false);
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 123;
        MessagesController.getInstance(0).putChat(chat, false);
        // The count is taken first because account 0's sending list may already hold messages, so
        // the check below compares against this baseline.
        int before = sent().size();

        reply(10, "on my way");
        // The negative dialog id targets chat 123 registered above.
        reply(-123, "hello all");
        // User 11 was never registered, so this reply must not be sent, which is why only two new
        // messages are expected.
        reply(11, "nobody");

        List<TLRPC.Message> sent = sent();
        assertEquals(before + 2, sent.size());
        boolean toUser = false, toChat = false;
        for (TLRPC.Message m : sent) {
            // send_state is checked only for the user reply.
            toUser |= m.dialog_id == 10 && "on my way".equals(m.message) && m.send_state == 1;
            toChat |= m.dialog_id == -123 && "hello all".equals(m.message);
        }
        assertTrue(toUser);
        assertTrue(toChat);
    }
}
