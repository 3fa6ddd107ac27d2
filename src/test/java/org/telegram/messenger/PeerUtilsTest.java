/*
 * Checks the static helpers of PeerUtils: packing encrypted and folder ids into dialog ids,
 * reading dialog ids from peers, choosing usernames from lists, string similarity and the check
 * for the own user's collectible status. That last check goes through the UserConfig and
 * MessagesController instances of the selected account, so the test writes to them before asking.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PeerUtilsTest {

    /**
     * Builds one username entry; its active flag decides whether getPublicUsername may pick it.
     */
    private static TLRPC.TL_username username(String name, boolean active) {
        TLRPC.TL_username username = new TLRPC.TL_username();
        username.username = name;
        username.active = active;
        return username;
    }

    @Test
    public void dialogIdsAndUsernames() {
        long secret = PeerUtils.makeEncryptedDialogId(5);
        // The encrypted id 5 and the folder id 1 are each expected to keep the small id in the low
        // bits with one high bit set, a different bit for each kind; the encrypted id is not taken
        // for a user dialog.
        assertEquals(0x4000000000000005L, secret);
        assertTrue(PeerUtils.isEncryptedDialogId(secret));
        assertFalse(PeerUtils.isUserDialogId(secret));

        TLRPC.Peer peer = new TLRPC.Peer();
        peer.channel_id = 10;
        // A channel peer maps to the negated channel id: 10 gives -10.
        assertEquals(-10, PeerUtils.getPeerDialogId(peer));

        TLRPC.TL_dialogFolder folder = new TLRPC.TL_dialogFolder();
        folder.folder = new TLRPC.TL_folder();
        folder.folder.id = 1;
        PeerUtils.fillDialogId(folder);
        assertEquals(0x2000000000000001L, folder.id);

        // "abc" and "abd" share their first two characters, and the score is expected to be about
        // two thirds.
        assertEquals(0.667, PeerUtils.similarity("abc", "abd"), 0.001);
        ArrayList<TLRPC.TL_username> names = new ArrayList<>();
        names.add(username("a", false));
        names.add(username("b", true));
        // The inactive "a" is skipped and the active "b" is returned.
        assertEquals("b", PeerUtils.getPublicUsername(null, names));
    }

    @Test
    public void missingPeersAndListsAndSetIds() {
        // Null peers and null lists give 0 or null rather than throwing.
        assertEquals(0, PeerUtils.getPeerDialogId(null));
        assertEquals(0, PeerUtils.getInputPeerId(null));
        assertNull(PeerUtils.getPublicUsername(null, null));
        assertNull(PeerUtils.findUsernameInList("a", null));

        TLRPC.TL_dialog dialog = new TLRPC.TL_dialog();
        dialog.id = 77;
        dialog.peer = new TLRPC.TL_peerUser();
        dialog.peer.user_id = 5;
        // A dialog whose id is already 77 keeps it; its user peer 5 does not overwrite it.
        PeerUtils.fillDialogId(dialog);
        assertEquals(77, dialog.id);
    }

    @Test
    public void bestUsernameScoresEveryEntry() {
        ArrayList<TLRPC.TL_username> names = new ArrayList<>();
        names.add(username("abc", true));
        names.add(username("ab", true));
        // Each list entry is scored against the query "abc": the exact match wins both with no
        // current name and over the current "abx", and with an empty list the current "abx" is
        // returned unchanged.
        assertEquals("abc", PeerUtils.findBestUsername(null, names, "abc"));
        assertEquals("abc", PeerUtils.findBestUsername("abx", names, "abc"));
        assertEquals("abx", PeerUtils.findBestUsername("abx", new ArrayList<>(), "abc"));
    }

    @Test
    public void ownCollectibleStatusIsRead() {
        // Sets the client user id so that the collectible check looks up user 900 for the selected
        // account.
        UserConfig config = UserConfig.getInstance(UserConfig.selectedAccount);
        config.clientUserId = 900;
        TLRPC.User self = new TLRPC.User();
        self.id = 900;
        self.emoji_status = new TLRPC.TL_emojiStatusCollectible();
        MessagesController.getInstance(UserConfig.selectedAccount).putUser(self, false);
        assertTrue(PeerUtils.hasCollectibleEmojiStatus());
        // The object given to putUser is changed in place and the check sees the change, so the
        // status is read afresh on each call.
        self.emoji_status = new TLRPC.TL_emojiStatus();
        assertFalse(PeerUtils.hasCollectibleEmojiStatus());
    }
}
