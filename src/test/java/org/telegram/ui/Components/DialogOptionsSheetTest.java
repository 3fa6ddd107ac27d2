/*
 * Opens DialogOptionsSheet for a dialog id over a host fragment and checks its action row. A
 * listed user dialog gets nine buttons, and its favourite button marks the dialog, posts
 * dialogsNeedReload once and closes the sheet. A broadcast chat gets the channel wording for
 * clearing history, and a dialog missing from dialogsById gets an empty row. Opening stays still
 * when chat preview vibration is off, and themeApplied recolours theme-bound views in the preview.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.AppPreferences;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationObserver;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeBinder;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class DialogOptionsSheetTest {

    /**
     * Showing a FrameLayout first makes sure a last fragment exists. Idling after show runs the
     * sheet's posted setup.
     */
    private static DialogOptionsSheet open(LaunchActivity activity, long did) {
        UiTestHost.show(activity, FrameLayout::new, UiTestHost.MATCH, UiTestHost.MATCH);
        BaseFragment fragment = LaunchActivity.getLastFragment();
        Bundle args = new Bundle();
        args.putLong("user_id", did);
        DialogOptionsSheet sheet = new DialogOptionsSheet(activity, fragment, did, 0, args);
        sheet.show();
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    /**
     * The action row is child 1 of the sheet's container.
     */
    private static LinearLayout row(DialogOptionsSheet sheet) {
        return (LinearLayout) ((FrameLayout) sheet.getContainerView()).getChildAt(1);
    }

    @Test
    public void tappingFavoriteMarksTheDialogAndCloses() {
        LaunchActivity activity = UiTestHost.start();
        MessagesController messages = MessagesController.getInstance(0);
        TLRPC.User user = new TLRPC.User();
        user.id = 123;
        messages.putUser(user, false);
        TLRPC.Dialog dialog = new TLRPC.TL_dialog();
        dialog.id = 123;
        // The dialog has to be in dialogsById or its row comes out empty, as a later test shows.
        messages.dialogsById.put(123, dialog);
        int[] posted = new int[1];
        // Counts each dialogsNeedReload posting.
        NotificationObserver observer = (id, account, a) -> posted[0]++;
        NotificationCenter.getInstance(0).addObserver(observer, NotificationCenter.dialogsNeedReload);

        DialogOptionsSheet sheet = open(activity, 123);
        LinearLayout row = row(sheet);
        assertEquals(9, row.getChildCount());
        // Buttons are found by integer tag: here 6 for favourite, and 3 for clear history in the
        // channel test.
        View fave = row.findViewWithTag(6);
        assertTrue(fave instanceof ActionBarMenuItem);
        fave.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(ContactsController.getInstance(0).isFavorite(123));
        assertEquals(1, posted[0]);
        assertFalse(sheet.isShowing());
        // Closing the sheet also clears its static instance.
        assertNull(DialogOptionsSheet.instance);
        // Removing the observer keeps the count from carrying into other tests.
        NotificationCenter.getInstance(0).removeObserver(observer, NotificationCenter.dialogsNeedReload);
    }

    @Test
    public void aChannelTakesTheChannelBranch() {
        LaunchActivity activity = UiTestHost.start();
        TLRPC.Chat channel = new TLRPC.Chat();
        channel.id = 77;
        channel.broadcast = true;
        MessagesController.getInstance(0).putChat(channel, false);
        TLRPC.Dialog dialog = new TLRPC.TL_dialog();
        // The channel's dialog is keyed −77 for chat 77.
        dialog.id = -77;
        MessagesController.getInstance(0).dialogsById.put(-77, dialog);
        row(open(activity, -77)).findViewWithTag(3).performClick();
        ShadowLooper.idleMainLooper();
        // The broadcast flag picks the channel-specific clear-history question.
        assertEquals(LocaleController.getString(R.string.AreYouSureClearHistoryChannel, null), ((AlertDialog) ShadowDialog.getLatestDialog()).message);
    }

    @Test
    public void aDialogNotInTheListGetsAnEmptyRow() {
        LaunchActivity activity = UiTestHost.start();
        DialogOptionsSheet sheet = open(activity, 456);
        // Dialog 456 is absent from dialogsById, so the row has no buttons.
        assertEquals(0, row(sheet).getChildCount());
    }

    @Test
    public void chatPreviewVibrateOffKeepsTheOpeningStill() {
        // Saving and then reloading settings makes the sheet read the false value when it opens.
        AppPreferences.saveBoolean("chat_preview_vibrate", false);
        AppPreferences.loadSettings(null, true);
        LaunchActivity activity = UiTestHost.start();
        open(activity, 456);
        // The shadow vibrator recorded zero milliseconds, so no vibration ran.
        assertEquals(0, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void themeNoticeRecoloursBoundViewsInThePreview() {
        DialogOptionsSheet sheet = open(UiTestHost.start(), 456);
        int[] color = {0xff000000};
        TextView text = new TextView(sheet.getContext());
        // The delegate reads color[0] on every call, so changing the array later changes what a
        // rebind returns.
        ThemeBinder.text(text, Theme.key_windowBackgroundWhiteBlackText, new ActionBarDelegate() {
            @Override
            public int getColor(int key) {
                return color[0];
            }
        });
        sheet.actionBarLayout.addView(text);
        color[0] = 0xffffffff;
        // The global themeApplied notice makes bound views rebind, so the text must pick up the
        // new white.
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.themeApplied);
        assertEquals(0xffffffff, text.getCurrentTextColor());
    }
}
