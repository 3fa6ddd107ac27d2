/*
 * Checks how DialogAvatarCell fills in its name, unread badge and online ring from data in
 * MessagesController for account 0. The cell is built inside a presented fragment so it has a real
 * context and window, then bound in turn to another user with unread messages, to the current
 * user, and to an id with no stored user.
 */
package org.telegram.ui.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AppPreferences;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class DialogAvatarCellTest {

    /**
     * Registers the user directly in the controller's users map so setDialog can find it by id.
     */
    private static TLRPC.User user(long id, String first, String last) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.first_name = first;
        user.last_name = last;
        MessagesController.getInstance(0).users.put(id, user);
        return user;
    }

    @Test
    public void cellShowsNameUnreadBadgeAndOnlineRing() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A one-element array lets the anonymous fragment hand the created cell back to the test.
        DialogAvatarCell[] cell = new DialogAvatarCell[1];
        activity.presentFragment(new BaseFragment() {
            @Override
            public View createView(Context context) {
                return cell[0] = new DialogAvatarCell(context, null);
            }
        });
        user(5, "Ann", "Lee");
        TLRPC.Dialog dialog = new TLRPC.Dialog();
        dialog.id = 5;
        dialog.unread_count = 3;
        MessagesController.getInstance(0).dialogsById.put(5, dialog);
        // The online indicator preference is turned on before binding; the first bind then sets
        // showOnlineStatus.
        AppPreferences.onlineIndicator = true;

        // First and last name are joined with a space, and an unread count of 3 becomes the badge
        // text.
        cell[0].setDialog(5, true);
        // Child 1 is the name view, and the same view is reused on each rebind.
        TextView name = (TextView) cell[0].getChildAt(1);
        assertEquals("Ann Lee", name.getText().toString());
        assertEquals("3", cell[0].unreadLayout.getText().toString());
        assertTrue(cell[0].showOnlineStatus);

        // Making user 7 the current account turns its dialog into Saved Messages with no badge.
        UserConfig.getInstance(0).clientUserId = 7;
        user(7, "Me", null);
        cell[0].setDialog(7, false);
        assertEquals("Saved Messages", name.getText().toString());
        assertNull(cell[0].unreadLayout);

        // Id -9 has no stored user, so the name is empty and the online ring is cleared.
        cell[0].setDialog(-9, false);
        assertEquals("", name.getText().toString());
        assertFalse(cell[0].showOnlineStatus);
    }
}
