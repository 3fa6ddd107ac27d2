/*
 * Tests MultiResponseDelegate as an RPC completion handler in three modes chosen by the
 * constructor's last argument: 2 resets contacts, 1 adds a contact, and 8 applies updates and runs
 * a follow-up. The tests use the shared account-0 controllers, so each one seeds only the state it
 * asserts on. Work posted to the main looper is run with idle(), and work on background queues is
 * awaited with drain().
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class MultiResponseDelegateTest {

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The latch task is queued behind everything already posted to the queue, so its countdown
     * means earlier tasks have run. The test fails if that takes more than 5 seconds.
     */
    private static void drain(DispatchQueue queue) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        queue.postRunnable(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void aContactsResetEmptiesTheBookAndThenRunsTheCallback() {
        ContactsController contacts = ContactsController.getInstance(0);
        // Seeds every field a successful reset must clear, so the later asserts can tell that a
        // reset happened.
        contacts.contactsByPhone.clear();
        contacts.contactsByPhone.put("555", new ContactEntry());
        contacts.contactsBook.put("k1", new ContactEntry());
        contacts.contactsLoaded = true;
        contacts.contactsBookLoaded = true;
        contacts.completedRequestsCount = 3;
        contacts.lastContactsVersions = "1,2";
        List<String> steps = new ArrayList<>();
        contacts.getNotificationCenter().addObserver((id, account, args) -> steps.add("contactsDidLoad"), NotificationCenter.contactsDidLoad);

        TLRPC.TL_error error = new TLRPC.TL_error();
        // An error response only runs the callback. The contacts state is left loaded, and no
        // contactsDidLoad is posted.
        new MultiResponseDelegate(contacts, (org.telegram.ui.ContactsResetCallback) () -> steps.add("reset"), 2).run(null, error);
        idle();
        assertEquals(List.of("reset"), steps);
        assertTrue(contacts.contactsLoaded);
        assertEquals(1, contacts.contactsByPhone.size());

        // On success the clearing happens synchronously, before any idle. The contactsDidLoad post
        // then runs ahead of the callback, giving the order seen in steps.
        new MultiResponseDelegate(contacts, (org.telegram.ui.ContactsResetCallback) () -> steps.add("reset"), 2).run(new TLRPC.TL_boolTrue(), null);
        assertTrue(contacts.contactsByPhone.isEmpty());
        assertTrue(contacts.contactsBook.isEmpty());
        assertFalse(contacts.contactsLoaded);
        assertFalse(contacts.contactsBookLoaded);
        assertEquals(0, contacts.completedRequestsCount);
        assertEquals("", contacts.lastContactsVersions);
        idle();
        assertEquals(List.of("reset", "contactsDidLoad", "reset"), steps);
    }

    @Test
    public void anAddedContactIsStoredAndItsPhoneMarkedKnown() throws Exception {
        ContactsController contacts = ContactsController.getInstance(0);
        TLRPC.User local = new TLRPC.User();
        local.id = 5;
        local.photo = new TLRPC.UserProfilePhoto();
        // The local user has a personal photo and the server copy has none. The server user is
        // expected to take over the same photo object.
        local.photo.personal = true;
        TLRPC.User fromServer = new TLRPC.User();
        fromServer.id = 5;
        fromServer.phone = "555";
        TLRPC.Updates updates = new TLRPC.Updates();
        updates.users.add(fromServer);
        ContactEntry entry = new ContactEntry();
        entry.phones.add("555");
        // Phone state 1 is expected to become 0 once the contact is added.
        entry.phoneStates.add(1);
        contacts.contactsByPhone.put("555", entry);
        List<Integer> posted = new ArrayList<>();
        contacts.getNotificationCenter().addObserver((id, account, args) -> posted.add(id), NotificationCenter.contactsDidLoad);

        new MultiResponseDelegate(contacts, local, 1).run(updates, null);
        // The add spreads its work over the phone-book queue, the storage queue and the main
        // looper, and all three are drained before asserting.
        drain(Utilities.phoneBookQueue);
        drain(contacts.getMessagesStorage().storageQueue);
        idle();

        assertSame(local.photo, fromServer.photo);
        assertSame(fromServer, contacts.getMessagesController().getUser(5L));
        assertEquals(List.of(0), entry.phoneStates);
        assertTrue(contacts.contactsMap.containsKey(5L));
        // Checks that the contact row was written to the contacts table, not just kept in memory.
        SQLiteCursor cursor = contacts.getMessagesStorage().database.queryFinalized("SELECT uid FROM contacts WHERE uid = ?", 5L);
        assertTrue(cursor.next());
        cursor.dispose();
        assertEquals(List.of(NotificationCenter.contactsDidLoad), posted);
    }

    @Test
    public void updatesRepliesRunTheFollowUpOnlyOnSuccess() {
        MessagesController controller = MessagesController.getInstance(0);
        TLRPC.Updates updates = new TLRPC.Updates();
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 808;
        updates.chats.add(chat);
        int[] runs = new int[1];
        Runnable followUp = () -> runs[0]++;

        // An error response skips the follow-up. Only the successful response runs it, and it also
        // registers the chat carried in the updates.
        new MultiResponseDelegate(controller, followUp, 8).run(null, new TLRPC.TL_error());
        new MultiResponseDelegate(controller, followUp, 8).run(updates, null);
        idle();
        assertEquals(1, runs[0]);
        assertSame(chat, controller.getChat(808L));
    }
}
