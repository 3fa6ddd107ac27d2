/*
 * Drives GiftStatusPicker inside a started LaunchActivity. The first test shows an
 * EmojiPopupWindow over a DialogPicker row and checks that picking an emoji writes its id to the
 * row, marks the row selected and closes the popup. The second test checks when willApplyEmoji
 * answers false for a unique star gift. The picker gets a one-slot popup array before the popup
 * exists, and the popup built from the picker is then put into that slot.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class GiftStatusPickerTest {

    @Test
    public void pickedEmojiGoesToTheRowAndClosesThePopup() {
        LaunchActivity activity = UiTestHost.start();
        DialogPicker row = UiTestHost.show(activity, context -> new DialogPicker(context, 0), UiTestHost.MATCH, UiTestHost.WRAP);
        // The slot is shared with the picker. The popup can only be built once the picker exists,
        // so the slot is filled afterwards.
        EmojiPopupWindow[] popups = new EmojiPopupWindow[1];
        GiftStatusPicker picker = new GiftStatusPicker(row, activity, null, null, popups);
        popups[0] = new EmojiPopupWindow(picker);
        // The row also keeps the popup, so the test can check that picking clears this reference
        // to null.
        row.emojiPopup = popups[0];
        popups[0].showAtLocation(row, 0, 0, 0);
        // Runs queued main-looper work so the popup is really showing before the selection is
        // made.
        ShadowLooper.idleMainLooper();

        picker.onEmojiSelected(picker, 42L, null, null, null);
        assertEquals(Long.valueOf(42), row.selectedEmojiId);
        assertTrue(row.isSelected());
        assertNull(row.emojiPopup);
        assertFalse(popups[0].isShowing());
    }

    @Test
    public void onlyListedGiftsWaitForTheGiftPage() {
        LaunchActivity activity = UiTestHost.start();
        GiftStatusPicker picker = new GiftStatusPicker(new DialogPicker(activity, 0), activity, null, null, new EmojiPopupWindow[1]);
        TL_stars.TL_starGiftUnique gift = new TL_stars.TL_starGiftUnique();
        gift.id = 7;
        // With no gift, or with a gift that is not in account 0's unique gift list, the emoji
        // applies right away.
        assertTrue(picker.willApplyEmoji(picker, 1L, null, null, null));
        assertTrue(picker.willApplyEmoji(picker, 1L, null, gift, null));
        // Once the gift is added to the list, willApplyEmoji returns false.
        StarGifts.UniqueGiftList.getInstance(0, false).gifts.add(gift);
        assertFalse(picker.willApplyEmoji(picker, 1L, null, gift, null));
        // Setting the statusgiftpage preference to 2 makes the listed gift apply again.
        MessagesController.getMainSettings().edit().putInt("statusgiftpage", 2).commit();
        assertTrue(picker.willApplyEmoji(picker, 1L, null, gift, null));
    }
}
