/*
 * Runs PendingTask against a shown progress dialog. Each case checks that the progress dialog is
 * closed and what happens next. With a single join-as peer, that peer's user goes straight to the
 * JoinAsCallback. With several peers, the peers are cached, the reply's chats are stored and an
 * AlertDialog offers the choice. For a prepared inline message, a PreparedMessageSheet opens with
 * the first file. The callback appends each chosen peer to chosen, which starts empty in every
 * test.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.AccountInfo;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_phone;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.bots.PreparedMessageSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PendingTaskTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<TLObject> chosen = new ArrayList<>();
    /**
     * Records only the chosen peer; the other callback arguments are ignored.
     */
    private final JoinAsCallback callback = (peer, hasFewPeers, schedule, isAnonymous) -> chosen.add(peer);

    private static TLRPC.Peer userPeer(long id) {
        TLRPC.Peer peer = new TLRPC.TL_peerUser();
        peer.user_id = id;
        return peer;
    }

    /**
     * Shown first, so each test can see PendingTask dismiss it.
     */
    private ActionBarDialog shownProgress() {
        ActionBarDialog progress = new ActionBarDialog(activity, 3, null);
        progress.show();
        return progress;
    }

    @Test
    public void aSinglePeerIsReportedWithoutAChooser() {
        TLRPC.User user = new TLRPC.User();
        user.id = 5;
        ArrayList<TLRPC.User> users = new ArrayList<>();
        users.add(user);
        // The reply carries no users, so the single peer's user is registered with account 0
        // beforehand.
        MessagesController.getInstance(0).putUsers(users, false);
        TL_phone.joinAsPeers reply = new TL_phone.joinAsPeers();
        reply.peers.add(userPeer(5));
        ActionBarDialog progress = shownProgress();

        // Dialog id 100 is the one the next test reads back as cachedDialogId.
        new PendingTask(progress, reply, AccountInfo.getInstance(0), callback, 100L, activity, null, 0, null).run();

        assertFalse(progress.isShowing());
        assertEquals(List.of(user), chosen);
        // The progress dialog is still the latest dialog, so no chooser was opened.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void severalPeersAreCachedStoredAndOfferedInTheChooser() {
        TLRPC.User user = new TLRPC.User();
        user.id = 6;
        user.first_name = "Ann";
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 40;
        chat.title = "Club";
        TLRPC.Peer chatPeer = new TLRPC.Peer();
        // A peer with channel_id 40 resolves to the chat with id 40 from the reply.
        chatPeer.channel_id = 40;
        TL_phone.joinAsPeers reply = new TL_phone.joinAsPeers();
        reply.peers.add(userPeer(6));
        reply.peers.add(chatPeer);
        reply.users.add(user);
        reply.chats.add(chat);

        new PendingTask(shownProgress(), reply, AccountInfo.getInstance(0), callback, 100L, activity, null, 0, null).run();

        // The very list from the reply is cached, together with its dialog 100 and account 0.
        assertSame(reply.peers, JoinAsAlert.cachedPeers);
        assertEquals(100L, JoinAsAlert.cachedDialogId);
        assertEquals(0, JoinAsAlert.cachedAccount);
        assertSame(chat, MessagesController.getInstance(0).getChat(40L));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof AlertDialog && alert.isShowing());
        LinearLayout rows = (LinearLayout) ((AlertDialog) alert).customView;
        // Row 0 shows the user's first name. Nothing is reported until a row is clicked.
        assertEquals("Ann", ((TextView) rows.getChildAt(0)).getText().toString());
        assertTrue(chosen.isEmpty());
        // Clicking row 1 reports the chat and closes the chooser.
        rows.getChildAt(1).performClick();
        assertEquals(List.of(chat), chosen);
        assertFalse(alert.isShowing());
    }

    @Test
    public void aPreparedMessageOpensItsSheetWithTheFirstFile() {
        ActionBarDialog progress = shownProgress();
        File first = new File(activity.getCacheDir(), "a.jpg");
        File[] files = {first, new File(activity.getCacheDir(), "b.jpg")};

        // This constructor takes the activity, account 0, id 7, a prepared inline message and two
        // files.
        new PendingTask(progress, activity, 0, 7L, new TLRPC.TL_messages_preparedInlineMessage(), files, null, null, null).run();

        assertFalse(progress.isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PreparedMessageSheet && sheet.isShowing());
        // Only the first of the two files becomes the sheet's preview.
        assertSame(first, ((PreparedMessageSheet) sheet).previewFile);
    }
}
