/*
 * Checks small helpers that read or build TL values. It covers inline button style precedence,
 * suggested-post prices in both directions, web file info for map images and web documents, and
 * which path a media holder picks.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_keyboard;

@RunWith(RobolectricTestRunner.class)
public class TlValueHelpersTest {

    @Test
    public void buttonStyleFollowsItsPrecedence() {
        TL_keyboard.KeyboardInlineButton button = new TL_keyboard.KeyboardInlineButton();
        button.text = "Go";
        button.style = new TL_keyboard.KeyboardButtonStyle();
        button.style.bg_success = true;
        button.style.bg_danger = true;
        button.style.icon = 77;
        // Both success and danger are set and SUCCESS is expected, so success ranks above danger.
        InlineKeyboardButtonStyle style = new InlineKeyboardButtonStyle(button);
        assertEquals(ButtonStyle.SUCCESS, style.getStyle());
        assertEquals(77L, style.getIconId());
        assertEquals("Go", style.getText());

        // The style is read from the button on each call, not captured at construction, so
        // clearing it afterwards gives NONE and icon id 0.
        button.style = null;
        assertEquals(ButtonStyle.NONE, style.getStyle());
        assertEquals(0L, style.getIconId());
    }

    @Test
    public void suggestedPriceLeavesAZeroPriceUnset() {
        // A zero price is left out of the post, so price stays null. flags is 1 here with a
        // schedule date, and 0 below for a paid post with date 0.
        TLRPC.SuggestedPost post = new SuggestedPostPrice(Amounts.Amount.of(0, Amounts.Currency.STARS), 1700000000L).toPost();
        assertNull(post.price);
        assertEquals(1700000000, post.schedule_date);
        assertEquals(1, post.flags);

        // A null post gives a zero price and a date of 0 rather than null.
        SuggestedPostPrice none = SuggestedPostPrice.fromPost(null);
        assertTrue(none.price.isZero());
        assertEquals(0L, none.scheduleDate);
        TLRPC.SuggestedPost paid = new SuggestedPostPrice(Amounts.Amount.of(50, Amounts.Currency.STARS), 0).toPost();
        assertEquals(50L, SuggestedPostPrice.fromPost(paid).price.value);
        assertEquals(0, paid.flags);
    }

    @Test
    public void webFileInfoNamesMapsAndReadsDocuments() {
        // The name joins latitude and longitude with six decimals, so 55.75 becomes 55.750000,
        // followed by 600, 300, 15 and 2. The third argument, 123, ends up as the location's
        // access_hash.
        WebFileInfo map = WebFileInfo.mapImage(55.75, 37.62, 123, 600, 300, 15, 2);
        assertEquals("maps_55.750000_37.620000_600_300_15_2.png", map.url);
        assertEquals("image/png", map.mimeType);
        assertEquals(123L, ((TLRPC.TL_inputWebFileGeoPointLocation) map.location).access_hash);

        TLRPC.TL_webDocumentNoProxy document = new TLRPC.TL_webDocumentNoProxy();
        document.url = "https://h/a.jpg";
        document.size = 10;
        document.mime_type = "image/jpeg";
        // noProxy is set only for the no-proxy document type, the url goes into an input web file
        // location, and a null document gives null.
        WebFileInfo info = WebFileInfo.fromWebDocument(document);
        assertTrue(info.noProxy);
        assertEquals("https://h/a.jpg", ((TLRPC.TL_inputWebFileLocation) info.location).url);
        assertFalse(WebFileInfo.fromWebDocument(new TLRPC.TL_webDocument()).noProxy);
        assertNull(WebFileInfo.fromWebDocument(null));
    }

    @Test
    public void mediaPathPrefersTheServerFile() {
        MediaPathHolder holder = new MediaPathHolder();
        holder.url = "u";
        // With only a url, the file path is the http cache path for it with a jpg extension, and
        // the preferred path is the url string itself.
        assertEquals(ImageLoader.getHttpFilePath("u", "jpg").getAbsolutePath(), holder.getFilePath());
        assertSame("u", holder.getPreferredPath());

        TLRPC.TL_photoSize size = new TLRPC.TL_photoSize();
        size.location = new TLRPC.FileLocation();
        size.location.volume_id = 5;
        size.location.local_id = 6;
        // Once a photo size is set, both paths become the FileLoader attach path for it, so the
        // server file wins over the url.
        holder.photoSize = size;
        String path = FileLoader.getInstance(UserConfig.selectedAccount).getPathToAttach(size, true).getAbsolutePath();
        assertEquals(path, holder.getFilePath());
        assertEquals(path, holder.getPreferredPath());
    }
}
