/*
 * Drives GroupCallManager through one member-page load. The test seeds a known participant and an
 * invited user, calls loadMembers to get a request guid, then runs MultiTaskRunnable with a page
 * as if that reply had arrived. It checks the merge, the re-indexing by audio source, the invite
 * cleanup, the count update, the user storage, a single groupCallUpdated post and the pruning of
 * the muted-speaking set. It then replays the same guid to show a spent reply changes nothing.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_phone;

@RunWith(RobolectricTestRunner.class)
public class GroupCallManagerTest {

    /**
     * Builds a participant from a user id, an audio source and a join date; the page below pairs
     * joined (date 3) and renewed (date 9) to check their order.
     */
    private static TLRPC.GroupCallParticipant participant(long userId, int source, int date) {
        TLRPC.GroupCallParticipant participant = new TLRPC.GroupCallParticipant();
        participant.peer = new TLRPC.Peer();
        participant.peer.user_id = userId;
        participant.source = source;
        participant.date = date;
        return participant;
    }

    @Test
    public void loadedPageIsMergedOnceIntoTheCall() throws Exception {
        TLRPC.GroupCall call = new TLRPC.GroupCall();
        call.id = 500;
        call.participants_count = 1;
        GroupCallManager manager = new GroupCallManager(AccountInstance.getInstance(0), 40, call);
        TLRPC.GroupCallParticipant old = participant(1, 11, 9);
        manager.participants.put(1, old);
        manager.sortedParticipants.add(old);
        // Registers source 11 for the old entry so the test can see it replaced once the page
        // brings source 12 for the same user.
        manager.processSources(old, true);
        manager.invitedUserIds.add(2L);
        manager.invitedUsers.add(2L);
        ArrayList<Object[]> posted = new ArrayList<>();
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> posted.add(args), NotificationCenter.groupCallUpdated);

        // loadMembers records exactly one guid in loadingGuids, and the runnable acts only when it
        // is given that guid.
        manager.loadMembers();
        assertEquals(1, manager.loadingGuids.size());
        int guid = manager.loadingGuids.iterator().next();

        TL_phone.groupParticipants page = new TL_phone.groupParticipants();
        TLRPC.GroupCallParticipant renewed = participant(1, 12, 9);
        TLRPC.GroupCallParticipant joined = participant(2, 21, 3);
        page.participants.add(renewed);
        page.participants.add(joined);
        TLRPC.User user = new TLRPC.User();
        user.id = 2;
        page.users.add(user);
        // After the run, 12, which the page's source list also carries, is gone from this set
        // while 99 stays.
        HashSet<Integer> mutedSpeaking = new HashSet<>(List.of(12, 99));
        new MultiTaskRunnable(manager, guid, page, null, new ArrayList<>(List.of(12)), mutedSpeaking).run();

        assertTrue(manager.loadingGuids.isEmpty());
        assertEquals(2, manager.participants.size());
        assertEquals(List.of(joined, renewed), manager.sortedParticipants);
        assertNull(manager.participantsBySources.get(11));
        assertSame(renewed, manager.participantsBySources.get(12));
        assertFalse(manager.invitedUserIds.contains(2L));
        assertTrue(manager.invitedUsers.isEmpty());
        // participants_count rises from 1 to 2 as user 2 joins.
        assertEquals(2, call.participants_count);
        assertSame(user, MessagesController.getInstance(0).getUser(2L));
        assertEquals(1, posted.size());
        // The single post carries 40 from the constructor, the call id 500 and false.
        assertArrayEquals(new Object[]{40L, 500L, false}, posted.get(0));
        assertTrue(manager.participantsLoaded);
        assertEquals(java.util.Set.of(99), mutedSpeaking);

        // The request's own (failed) reply comes after the page: its guid is gone, so it changes nothing.
        manager.participantsLoaded = false;
        // Sleeps and drains the main looper twenty times, giving the real request's reply time to
        // be posted and run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // A replay with the spent guid posts nothing, merges nothing, leaves participantsLoaded
        // false and leaves the set unchanged even though 99 is passed.
        new MultiTaskRunnable(manager, guid, page, null, new ArrayList<>(List.of(99)), mutedSpeaking).run();
        assertEquals(1, posted.size());
        assertEquals(2, manager.sortedParticipants.size());
        assertFalse(manager.participantsLoaded);
        assertEquals(java.util.Set.of(99), mutedSpeaking);
    }
}
