/*
 * Tests three runnables driven by a MessagesController or MessagesActionController:
 * SendStatusRunnable applying server acks, UpdatesRunnable deferring updates to
 * Utilities.stageQueue, and ResendOrDeleteMessagesTask, whose last argument picks between
 * resending messages and marking ids deleted.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SendAcksTest {

    @Test
    public void anAckEndsTheSendingAndPostsBothNotifications() {
        MessagesController controller = MessagesController.getInstance(0);
        controller.getSendMessagesHelper().sendingMessages.put(42, new TLRPC.Message());
        List<Object[]> posted = new ArrayList<>();
        controller.getNotificationCenter().addObserver((id, account, args) -> posted.add(new Object[]{id, args}), NotificationCenter.messageReceivedByServer);
        controller.getNotificationCenter().addObserver((id, account, args) -> posted.add(new Object[]{id, args}), NotificationCenter.messageReceivedByServer2);
        SparseArray<long[]> acks = new SparseArray<>();
        // Ack key 7 is the new id; the array holds the dialog -100 and then the old id 42.
        acks.put(7, new long[]{-100, 42});

        new SendStatusRunnable(controller, acks, 0).run();

        assertNull(controller.getSendMessagesHelper().sendingMessages.get(42));
        // Both notifications carry the same arguments: old id 42, new id 7, no message, dialog
        // -100 as a long, then 0L, -1 and false.
        Object[] expected = {42, 7, null, -100L, 0L, -1, false};
        assertEquals(2, posted.size());
        assertEquals(NotificationCenter.messageReceivedByServer, posted.get(0)[0]);
        assertArrayEquals(expected, (Object[]) posted.get(0)[1]);
        assertEquals(NotificationCenter.messageReceivedByServer2, posted.get(1)[0]);
        assertArrayEquals(expected, (Object[]) posted.get(1)[1]);
    }

    @Test
    public void deferredUpdatesAreAppliedOnTheStageQueue() throws InterruptedException {
        MessagesController controller = MessagesController.getInstance(0);
        TLRPC.Updates updates = new TLRPC.Updates();
        TLRPC.User user = new TLRPC.User();
        user.id = 77;
        updates.users.add(user);

        // run only posts the work; the latch task posted after it counts down once the stage queue
        // reaches it, so the tests rely on that queue running tasks in order.
        new UpdatesRunnable(controller, updates, false, 1).run();
        CountDownLatch done = new CountDownLatch(1);
        Utilities.stageQueue.postRunnable(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertEquals(user, controller.getUser(77L));
    }

    @Test
    public void messagesAreResentOrMarkedDeleted() {
        MessagesActionController actions = new MessagesActionController(0);
        TLRPC.Message stored = new TLRPC.Message();
        stored.id = 300;
        ArrayList<TLRPC.Message> toResend = new ArrayList<>();
        toResend.add(stored);
        // Mode 0 takes messages: each is put back in sendingMessages under its id and given
        // send_state 1.
        new ResendOrDeleteMessagesTask(actions, toResend, 0).run();
        assertEquals(stored, actions.getSendMessagesHelper().sendingMessages.get(300));
        assertEquals(1, stored.send_state);

        MessageObject loaded = new MessageObject(0, new TLRPC.Message(), false, false);
        actions.getMessagesController().messagesById.put(100, loaded);
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(100L);
        ids.add(999L);
        // Mode 1 takes ids: the loaded message 100 is marked deleted, and the unknown id 999 is
        // skipped without adding an entry.
        new ResendOrDeleteMessagesTask(actions, ids, 1).run();
        assertTrue(loaded.deleted);
        assertNull(actions.getMessagesController().messagesById.get(999));
    }
}
