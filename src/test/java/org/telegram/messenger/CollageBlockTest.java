/*
 * Tests CollageBlock layout for a page collage at a 1000-pixel width. Each media gets bounds and a
 * flags value, and drawing sets per-corner round radii on the image receivers. The plain PageBlock
 * between the photos is not counted, and an out-of-range index leaves the output untouched.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.tl.TL_iv;

@RunWith(RobolectricTestRunner.class)
public class CollageBlockTest {

    /**
     * Packs drawX, drawY, drawWidth and drawHeight into a Rect's left, top, right and bottom
     * slots. The expected Rects here therefore read as x, y, width and height rather than as two
     * corners.
     */
    private static Rect bounds(InstantPageMedia media) {
        return new Rect(media.drawX, media.drawY, media.drawWidth, media.drawHeight);
    }

    @Test
    public void twoSquaresShareTheRowAndRoundOnlyOuterCorners() {
        TL_iv.RichMessage page = new TL_iv.RichMessage();
        PageFixtures.photo(page, 1, 800, 800);
        PageFixtures.photo(page, 2, 800, 800);
        PageContext context = PageFixtures.context(page);
        TL_iv.pageBlockCollage collage = new TL_iv.pageBlockCollage();
        collage.items.add(PageFixtures.photoBlock(1));
        collage.items.add(new TL_iv.PageBlock());
        collage.items.add(PageFixtures.photoBlock(2));

        CollageBlock block = new CollageBlock(context, new Rect(0, 0, 0, 0), 1000, collage, false);
        View view = PageFixtures.hostView();
        block.attach(view);
        assertEquals(2, block.getCount());
        // The 498- and 500-wide cells start at 0 and 500, leaving a 2-pixel gap inside the 1000
        // width.
        assertEquals(new Rect(0, 0, 498, 540), bounds(block.medias.get(0)));
        assertEquals(new Rect(500, 0, 500, 540), bounds(block.medias.get(1)));
        assertEquals(540, block.getHeight());
        assertEquals(13, block.flags[0]);
        assertEquals(14, block.flags[1]);

        block.draw(new Canvas(Bitmap.createBitmap(1000, 540, Bitmap.Config.ARGB_8888)));
        assertArrayEquals(new int[]{3, 0, 0, 3}, block.medias.get(0).imageReceiver.getRoundRadius());
        assertArrayEquals(new int[]{0, 3, 3, 0}, block.medias.get(1).imageReceiver.getRoundRadius());

        Rect rect = new Rect();
        block.offsetY = 100;
        // getItemRect turns the stored size into real corners and adds offsetY: x runs from 500 to
        // 500+500 and y from 0+100 to 540+100.
        block.getItemRect(1, rect);
        assertEquals(new Rect(500, 100, 1000, 640), rect);
    }

    @Test
    public void oneItemFillsTheWidthAndBadInputsAreRefused() {
        TL_iv.RichMessage page = new TL_iv.RichMessage();
        PageFixtures.photo(page, 1, 1280, 720);
        PageContext context = PageFixtures.context(page);
        TL_iv.pageBlockCollage collage = new TL_iv.pageBlockCollage();
        collage.items.add(PageFixtures.photoBlock(1));
        CollageBlock block = new CollageBlock(context, new Rect(), 1000, collage, false);
        // A 1280x720 photo at width 1000 scales to 1000*720/1280 = 562.5, which is expected as
        // 562.
        assertEquals(new Rect(0, 0, 1000, 562), bounds(block.medias.get(0)));
        assertEquals(15, block.flags[0]);

        Rect rect = new Rect(1, 2, 3, 4);
        block.getItemRect(5, rect);
        assertEquals(new Rect(1, 2, 3, 4), rect);
        assertFalse(block.handleClick(-1, null));
        assertNull(block.getAttachLabel(1));

        CollageBlock empty = new CollageBlock(context, new Rect(), 1000, new TL_iv.pageBlockCollage(), false);
        assertEquals(0, empty.getHeight());
        assertEquals(0, empty.getCount());
    }
}
