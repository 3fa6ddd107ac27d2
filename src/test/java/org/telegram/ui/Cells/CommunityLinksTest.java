/*
 * Tests CommunityLinkCallbacks and CellCallbackTask against a ChatActivityHost whose delegate
 * records each callback it receives as a string. Setup presents a bare fragment in LaunchActivity
 * and stores a community-linked chat and a plain user in MessagesController for account 0, so the
 * callbacks can look them up by id. The tests cover opening the community dialog, forwarding host
 * actions in order, and the cases where links are hidden or the host has no fragment.
 */
package org.telegram.ui.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.community.CommunityDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunityLinksTest {
    /**
     * Shared log of delegate callbacks; hostActionsReachTheDelegate compares it with the exact
     * expected order.
     */
    private final List<String> calls = new ArrayList<>();
    private BaseFragment fragment;
    private TLRPC.User user;
    private TLRPC.Chat chat;

    @Before
    public void setUp() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The fragment only needs a view to be presentable; its visibleDialog is what the tests
        // inspect.
        fragment = new BaseFragment() {
            @Override
            public View createView(Context context) {
                return new FrameLayout(context);
            }
        };
        activity.presentFragment(fragment);
        chat = new TLRPC.Chat();
        chat.id = 123;
        // Chat 123 is linked to community 77, which the dialog must open.
        chat.linked_community_id = 77;
        user = new TLRPC.User();
        user.id = 5;
        // Both objects go into the account-0 controller so lookups by id find them.
        MessagesController.getInstance(0).putChat(chat, false);
        MessagesController.getInstance(0).putUser(user, false);
    }

    private ChatActivityHost host() {
        // Host for account 0 wrapping the presented fragment; each call gets its own delegate that
        // writes to the shared log.
        ChatActivityHost host = new ChatActivityHost(0, fragment);
        host.delegate = new ChatActivityHost.Delegate() {
            public void onPrimaryAction(ChatActivityHost h) {
                calls.add("primary");
            }

            public void onSecondaryAction(ChatActivityHost h) {
                calls.add("secondary");
            }

            public void onHostCancel(ChatActivityHost h) {
                calls.add("cancel");
            }

            public void onHostClick(ChatActivityHost h) {
                calls.add("click");
            }

            public void onFolderClick() {
                calls.add("folder");
            }
        };
        return host;
    }

    @Test
    public void linkedChatOpensItsCommunity() {
        CommunityLinkCallbacks callbacks = new CommunityLinkCallbacks(host());

        assertTrue(callbacks.isCommunityLinked(user, chat));
        // The chat is passed as -123, the negative of its id, and opens a CommunityDialog for
        // community 77; the positive id of the plain user opens nothing.
        assertTrue(callbacks.openCommunity(-123));
        CommunityDialog dialog = (CommunityDialog) fragment.visibleDialog;
        assertEquals(77, dialog.communityId);
        assertTrue(dialog.isShowing());
        assertFalse(callbacks.openCommunity(5));
    }

    @Test
    public void hostActionsReachTheDelegate() {
        ChatActivityHost host = host();
        CommunityLinkCallbacks callbacks = new CommunityLinkCallbacks(host);

        // Task codes 0 and 1 reach the primary and secondary actions, as the recorded order shows.
        new CellCallbackTask(host, 0).run();
        new CellCallbackTask(host, 1).run();
        callbacks.onCancel();
        // A dialog click is reported as a plain click before folderId is set, and as a folder
        // click once folderId is 2.
        callbacks.onDialogClick(77);
        host.folderId = 2;
        callbacks.onDialogClick(77);

        // The log shows each callback fired exactly once, in call order.
        assertEquals(List.of("primary", "secondary", "cancel", "click", "folder"), calls);
    }

    @Test
    public void hiddenLinksOrNoFragmentOpenNothing() {
        ChatActivityHost hidden = host();
        // Hiding links makes both the check and the open call fail even though the chat is linked.
        hidden.communityLinksHidden = true;
        // A host with a null fragment must refuse to open and must accept cancel and task calls
        // without throwing.
        ChatActivityHost detached = new ChatActivityHost(0, null);

        assertFalse(new CommunityLinkCallbacks(hidden).isCommunityLinked(user, chat));
        assertFalse(new CommunityLinkCallbacks(hidden).openCommunity(-123));
        assertFalse(new CommunityLinkCallbacks(detached).openCommunity(-123));
        new CommunityLinkCallbacks(detached).onCancel();
        new CellCallbackTask(detached, 0).run();
        // None of the refused calls showed a dialog.
        assertNull(fragment.visibleDialog);
    }
}
