/*
 * Lays out PhotoPageBlock at a width of 600 for photos that PageFixtures registers in a page,
 * checking the size, the image and thumbnail locations handed to the image receiver, and the
 * fallback for a photo id the page lacks.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.tl.TL_iv;

@RunWith(RobolectricTestRunner.class)
public class PhotoPageBlockTest {

    @Test
    public void photoFitsTheWidthUnderTheHeightCap() {
        TL_iv.RichMessage page = new TL_iv.RichMessage();
        PageFixtures.photo(page, 1, 1280, 960);
        PageFixtures.photo(page, 2, 500, 2000);
        PageContext context = PageFixtures.context(page);

        PhotoPageBlock wide = new PhotoPageBlock(context, new Rect(), 600, PageFixtures.photoBlock(1), false);
        // 1280x960 scaled to width 600 is a factor of 0.46875, giving height 450.
        assertEquals(600, wide.layoutWidth);
        assertEquals(450, wide.layoutHeight);
        assertNotNull(wide.imageReceiver.imageLocation);
        assertEquals("b1", wide.imageReceiver.thumbFilter);

        PhotoPageBlock tall = new PhotoPageBlock(context, new Rect(), 600, PageFixtures.photoBlock(2), false);
        // 500x2000 fitted to width 600 would stand 2400 tall; the height is capped at 1320 and the
        // width shrinks by the same 1320/2000 = 0.66, giving 330.
        assertEquals(330, tall.layoutWidth);
        assertEquals(1320, tall.layoutHeight);

        // After loadImage(false) only the thumbnail location stays set on the receiver.
        tall.loadImage(false);
        assertNull(tall.imageReceiver.imageLocation);
        assertNotNull(tall.imageReceiver.thumbLocation);
    }

    @Test
    public void unknownPhotoIsASquareThatCountsAsLocal() {
        PageContext context = PageFixtures.context(new TL_iv.RichMessage());
        // Photo id 5 is not in the page, so the block becomes a 600 by 600 square that reports a
        // local file and an empty name, and sets no image.
        PhotoPageBlock block = new PhotoPageBlock(context, new Rect(), 600, PageFixtures.photoBlock(5), false);
        assertEquals(600, block.layoutHeight);
        assertTrue(block.hasLocalFile());
        assertEquals("", block.getFileName());
        assertEquals(0, block.imageReceiver.setImageCount);
    }
}
