/*
 * Tests ChatPreviewLayouts, which lays out the name, message and optional extra text for one chat
 * row hosted by a LinkHandler view, and points its image receiver at the row's user. Density is
 * fixed at 1 so dp values equal pixels and the expected height can be checked with plain numbers.
 */
package org.telegram.ui.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class ChatPreviewLayoutsTest {

    private static LinkHandler cell() {
        // With density 1, every dp offset in the expected height is the same number of pixels.
        AndroidUtilities.density = 1;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinkHandler cell = new LinkHandler(activity);
        // Adding the cell to the activity attaches it, which the isAttached assertion after
        // construction relies on.
        activity.setContentView(cell);
        return cell;
    }

    private static TextPaint paint() {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // A fixed 14-pixel text size keeps measured widths the same between the layout call and
        // the asserts.
        paint.setTextSize(14);
        return paint;
    }

    @Test
    public void rowLaysOutNameMessageExtraAndLoadsTheAvatar() {
        LinkHandler cell = cell();
        TLRPC.User user = new TLRPC.User();
        user.id = 5;
        user.first_name = "News";
        user.photo = new TLRPC.UserProfilePhoto();
        // An empty small photo location is enough for the row to count as having an avatar.
        user.photo.photo_small = new TLRPC.FileLocation();

        ChatPreviewLayouts row = new ChatPreviewLayouts(cell, false);
        assertTrue(cell.isAttached);
        // 400 pixels is room for all three texts, so the extra layout is built.
        row.layoutTexts("News", user, "Hello", paint(), "3 new", 400);
        assertNotNull(row.nameLayout);
        assertNotNull(row.messageLayout);
        assertNotNull(row.extraLayout);
        assertEquals("Hello", row.messageLayout.getText().toString());
        assertTrue(row.hasAvatar);
        assertSame(user, row.imageReceiver.userOrChat);
        int widths = LinkHandler.getLayoutWidth(row.nameLayout) + LinkHandler.getLayoutWidth(row.messageLayout)
                + LinkHandler.getLayoutWidth(row.extraLayout);
        // The expected height adds fixed offsets of 16, 6, 4, 21 and 4 to the three layout widths,
        // read through LinkHandler.getLayoutWidth, pinning this exact formula.
        assertEquals(16 + 6 + 4 + 21 + 4 + widths, row.contentHeight);
    }

    @Test
    public void noPhotoClearsTheImageAndNoRoomDropsTheExtra() {
        LinkHandler cell = cell();
        ChatPreviewLayouts row = new ChatPreviewLayouts(cell, false);
        TLRPC.User user = new TLRPC.User();
        row.layoutTexts("News", user, "Hello", paint(), "3 new", 400);
        // A user without a photo leaves no avatar, and the receiver's target is cleared.
        assertFalse(row.hasAvatar);
        assertNull(row.imageReceiver.userOrChat);

        // A null extra string yields no extra layout.
        row.layoutTexts("News", null, "Hello", paint(), null, 400);
        assertNull(row.extraLayout);

        // At 60 pixels the long name and message leave no room, so the extra text is dropped even
        // though it is given.
        row.layoutTexts("A rather long chat name", null, "and a message that fills the row", paint(), "3 new", 60);
        assertNull(row.extraLayout);
    }
}
