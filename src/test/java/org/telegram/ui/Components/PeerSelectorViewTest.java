package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.AppPreferences;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;
import java.util.Arrays;

import factories.DrawableFactory;

@RunWith(RobolectricTestRunner.class)
public class PeerSelectorViewTest {

    private static ArrayList<Long> ids(ArrayList<TLRPC.Dialog> dialogs) {
        ArrayList<Long> ids = new ArrayList<>();
        for (TLRPC.Dialog dialog : dialogs) {
            ids.add(dialog.id);
        }
        return ids;
    }

    private static void dialog(long id) {
        TLRPC.Dialog dialog = new TLRPC.Dialog();
        dialog.id = id;
        MessagesController.getInstance(0).allDialogs.add(dialog);
    }

    @Test
    public void barListsThePeersOfItsTypeAndOpens() {
        LaunchActivity activity = UiTestHost.start();
        MessagesController controller = MessagesController.getInstance(0);
        TLRPC.User bot = new TLRPC.User();
        bot.id = 1;
        bot.bot = true;
        TLRPC.User user = new TLRPC.User();
        user.id = 2;
        controller.users.put(1L, bot);
        controller.users.put(2L, user);
        TLRPC.Chat group = new TLRPC.Chat();
        group.id = 3;
        group.megagroup = true;
        controller.chats.put(3L, group);
        dialog(1);
        dialog(2);
        dialog(-3);
        dialog(4);
        AppPreferences.chatBarsCount = 5;
        AppPreferences.chatBarsRecentCloud = false;

        String[] events = new String[2];
        PeerSelectorView bar = UiTestHost.show(activity, context -> new PeerSelectorView(context, true, 0, null, null, new DrawableFactory()), UiTestHost.MATCH, UiTestHost.WRAP);
        bar.setDelegate(new PeerSelectorDelegate() {
            @Override
            public void onExpandStart(boolean expanded, boolean animated) {
                events[0] = "start";
            }

            @Override
            public void onExpandEnd() {
                events[1] = "end";
            }

            @Override
            public void onPeerClick(long dialogId) {
            }

            @Override
            public boolean onPeerLongClick(long dialogId) {
                return false;
            }
        });
        bar.setDialogsType(-2);
        assertEquals(Arrays.asList(2L), ids(bar.dialogs));
        bar.setDialogsType(-5);
        assertEquals(Arrays.asList(-3L), ids(bar.dialogs));
        bar.setDialogsType(-1);
        assertEquals(Arrays.asList(1L, 2L, -3L), ids(bar.dialogs));

        bar.setExpanded(true, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, bar.listContainer.getVisibility());
        assertEquals(1f, bar.getListAlpha(), 0f);
        assertEquals("start", events[0]);
        assertEquals("end", events[1]);
        assertEquals(3, bar.getListView().getChildCount());
    }

    @Test
    public void membersFilterByKindAndTheSmallBarKeepsItsSize() {
        LaunchActivity activity = UiTestHost.start();
        TLRPC.User bot = new TLRPC.User();
        bot.id = 1;
        bot.bot = true;
        MessagesController.getInstance(0).users.put(1L, bot);
        TLRPC.User user = new TLRPC.User();
        user.id = 2;
        MessagesController.getInstance(0).users.put(2L, user);
        PeerSelectorView members = new PeerSelectorView(activity, false, 1, null, null, new DrawableFactory());
        members.setMembers(new ArrayList<>(Arrays.asList(1L, 2L, 99L)));
        members.setMemberType(1);
        assertEquals(Arrays.asList(1L), members.filteredMembers);

        PeerSelectorView small = new PeerSelectorView(activity, false, 2, null, null, new DrawableFactory());
        small.setHeight(90);
        assertEquals(54, small.width);
    }
}
