/*
 * Checks ChatFullUpdateRunnable, run directly on a MessagesController, for chat 100. It must store
 * a loaded ChatFull, refresh its load time, register the response's users and group sticker set,
 * call fullChatListener with the dialog id -100, and post chatInfoDidLoad and
 * chatParticipantsDidLoad. Later runs for the same chat must not replace the stored ChatFull or
 * its load time.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ChatFullUpdateRunnableTest {

    @Test
    public void loadedChatInfoIsStoredOnceAndAnnounced() {
        MessagesController controller = MessagesController.getInstance(0);
        controller.fullChats.clear();
        ArrayList<Long> listened = new ArrayList<>();
        controller.fullChatListener = listened::add;
        ArrayList<Object[]> info = new ArrayList<>();
        ArrayList<Object[]> participants = new ArrayList<>();
        controller.getNotificationCenter().addObserver((id, account, args) -> info.add(args), NotificationCenter.chatInfoDidLoad);
        controller.getNotificationCenter().addObserver((id, account, args) -> participants.add(args), NotificationCenter.chatParticipantsDidLoad);
        // The load time is seeded 90 seconds in the past, so a refreshed timestamp is strictly
        // greater.
        long before = System.currentTimeMillis() - 90000;
        controller.fullChatLoadTimes.put(100L, before);

        TLRPC.ChatFull chatFull = new TLRPC.ChatFull();
        chatFull.stickerset = new TLRPC.StickerSet();
        chatFull.stickerset.id = 9;
        TLRPC.User user = new TLRPC.User();
        user.id = 42;
        ArrayList<TLRPC.User> users = new ArrayList<>();
        users.add(user);
        new ChatFullUpdateRunnable(controller, 100, false, false, chatFull, users, new ArrayList<>(), new ArrayList<>(), new HashMap<>(), 3, false).run();

        assertTrue(controller.fullChatLoadTimes.get(100L) > before);
        assertSame(chatFull, controller.fullChats.get(100));
        assertEquals(1, listened.size());
        assertEquals(-100L, (long) listened.get(0));
        assertSame(user, controller.getUser(42L));
        assertSame(chatFull.stickerset, controller.getMediaDataController().groupStickerSets.get(9));
        assertSame(chatFull, info.get(0)[0]);
        // Index 2 of chatInfoDidLoad carries a flag expected to be false here. Index 3 of
        // chatParticipantsDidLoad carries the last int argument, 3.
        assertEquals(false, info.get(0)[2]);
        assertEquals(-100L, participants.get(0)[0]);
        assertEquals(3, participants.get(0)[3]);

        // a second result keeps the stored one, and a missing result only reports participants
        long loaded = controller.fullChatLoadTimes.get(100L);
        // The second run hands over a fresh ChatFull while one is already stored, and the third
        // passes null with its flag set. Afterwards chatParticipantsDidLoad has been counted three
        // times, chatInfoDidLoad twice and the listener still only once.
        new ChatFullUpdateRunnable(controller, 100, false, false, new TLRPC.ChatFull(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new HashMap<>(), 0, false).run();
        new ChatFullUpdateRunnable(controller, 100, true, false, null, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new HashMap<>(), 0, false).run();
        assertSame(chatFull, controller.fullChats.get(100));
        assertEquals(loaded, (long) controller.fullChatLoadTimes.get(100L));
        assertEquals(1, listened.size());
        assertEquals(2, info.size());
        assertEquals(3, participants.size());
    }
}
