/*
 * Runs AutoDeleteTimerListener against a real LaunchActivity whose ChatActivity is reached through
 * a shared ChatFragmentHolder. A chosen auto-delete period should be written into the cached full
 * user info and announced in the chat's UndoView. Nothing shows when full info is not cached or
 * the holder has no fragment. dismiss closes whatever popup sits in slot zero of the shared array
 * and copes with an empty slot.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarPopup;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class AutoDeleteTimerTest {
    private LaunchActivity activity;
    private final ChatFragmentHolder holder = new ChatFragmentHolder();
    /**
     * A one-slot array shared with the listener, which reads slot zero only when dismiss runs, so
     * a popup stored after construction is still seen.
     */
    private final ActionBarPopup[] popups = new ActionBarPopup[1];

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /**
     * Storing the chat in holder.chatFragment is what lets listeners built on the holder reach it;
     * the key picks a user or a group chat.
     */
    private ChatActivity openChat(String key, long id) {
        Bundle args = new Bundle();
        args.putLong(key, id);
        ChatActivity chat = new ChatActivity(args);
        activity.presentFragment(chat);
        holder.chatFragment = chat;
        return chat;
    }

    @Test
    public void chosenPeriodIsSavedAndShownInTheUndoNotice() {
        TLRPC.User user = new TLRPC.User();
        user.id = 100;
        // The user and its full info must be cached in account 0 before the chat opens so the
        // listener has info to update.
        MessagesController.getInstance(0).putUser(user, false);
        TLRPC.UserFull info = new TLRPC.UserFull();
        MessagesController.getInstance(0).fullUsers.put(100, info);
        ChatActivity chat = openChat("user_id", 100);

        // 86400 seconds is one day; 5 is the action the undo view is expected to record as
        // currentAction.
        new AutoDeleteTimerListener(holder, popups).onTtlPeriodChanged(86400, 5);

        assertEquals(86400, info.ttl_period);
        UndoView undo = chat.getUndoView();
        assertEquals(View.VISIBLE, undo.getVisibility());
        assertEquals(100, undo.currentDialogId);
        assertEquals(5, undo.currentAction);
        assertSame(user, undo.currentInfoObject);
        assertEquals(86400, undo.currentInfoObject2);
    }

    @Test
    public void withoutLoadedInfoNoNoticeShows() {
        ChatActivity chat = openChat("chat_id", 900);

        // Group 900 has neither cached chat nor full info, and the second listener's holder is
        // empty, so neither call may show the notice.
        new AutoDeleteTimerListener(holder, popups).onTtlPeriodChanged(3600, 5);
        new AutoDeleteTimerListener(new ChatFragmentHolder(), popups).onTtlPeriodChanged(3600, 5);

        assertEquals(View.GONE, chat.getUndoView().getVisibility());
    }

    @Test
    public void dismissClosesThePopupInSlotZero() {
        AutoDeleteTimerListener listener = new AutoDeleteTimerListener(holder, popups);
        // The first dismiss runs with slot zero still null and must not throw.
        listener.dismiss();
        popups[0] = new ActionBarPopup(new FrameLayout(activity), 100, 100);
        popups[0].showAtLocation(activity.fragmentContainer, 0, 0, 0);
        assertTrue(popups[0].isShowing());

        listener.dismiss();

        assertFalse(popups[0].isShowing());
    }
}
