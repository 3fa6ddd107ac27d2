/*
 * Renders and drives PageSlideshowView, the instant-view slideshow, with real native graphics. It
 * checks the swipe offset, the settle animation and the current-page dots, and that a vertical
 * move releases the gesture. It also checks that each page's placeholder is clipped to its own
 * page and that a block with no photos draws and handles nothing. Each test builds its page and
 * context through PageFixtures and attaches the view to a host.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.tgnet.tl.TL_iv;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageSlideshowViewTest {

    /**
     * Two photos, 1500x1000 and 1000x1000, shown in a block 1000 wide.
     */
    private static PageSlideshowView slideshow(PageContext context, TL_iv.RichMessage page) {
        PageFixtures.photo(page, 1, 1500, 1000);
        PageFixtures.photo(page, 2, 1000, 1000);
        TL_iv.pageBlockSlideshow block = new TL_iv.pageBlockSlideshow();
        block.items.add(PageFixtures.photoBlock(1));
        block.items.add(PageFixtures.photoBlock(2));
        return new PageSlideshowView(context, new Rect(), 1000, block, false);
    }

    private static MotionEvent event(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    @Test
    public void swipePastHalfAPageMovesToTheNextAndDrawsTheDots() {
        TL_iv.RichMessage page = new TL_iv.RichMessage();
        PageContext context = PageFixtures.context(page);
        context.setPadding(2, 2);
        PageSlideshowView view = slideshow(context, page);
        View host = PageFixtures.hostView();
        view.attach(host);
        assertEquals(800, view.getHeight());
        assertEquals("Photo, 1 of 2", view.getAttachLabel(0).toString());

        assertTrue(view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 400)));
        // Moving from 500 to -100 covers 600 px of a 1000 px page, so the offset is 0.6.
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, -100, 400));
        assertEquals(0.6f, view.swipeOffset, 0.001f);
        view.onTouchEvent(event(MotionEvent.ACTION_CANCEL, -100, 400));
        // Because the offset is past half a page, releasing moves on to the next page. Waiting 420
        // ms lets the settle animation finish and reset the offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(420));
        assertEquals(1, view.currentIndex);
        assertEquals(0f, view.swipeOffset, 0f);

        Bitmap bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        view.draw(new Canvas(bitmap));
        // The dots row is 24 px wide and centred in 1000 px. Offsets 4 and 4 + 13 sample the first
        // and second dot at y 782. The current (second) dot must be brighter than the other, and y
        // 790 lies below the dots.
        int startX = (1000 - 24) / 2;
        int current = Color.red(bitmap.getPixel(startX + 4 + 13, 782));
        int other = Color.red(bitmap.getPixel(startX + 4, 782));
        assertTrue(current > 200);
        assertTrue(other > 100 && other < current);
        assertTrue(Color.red(bitmap.getPixel(startX + 4, 790)) < 40);
    }

    @Test
    public void verticalMoveGivesTheGestureBack() {
        TL_iv.RichMessage page = new TL_iv.RichMessage();
        PageSlideshowView view = slideshow(PageFixtures.context(page), page);
        view.attach(PageFixtures.hostView());
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 400));
        assertTrue(view.touchCaptured);
        // The move is 5 px across and 200 px down, so it counts as vertical. The view lets go of
        // the touch and does not swipe.
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 505, 600));
        assertTrue(view.isVerticalScroll);
        assertFalse(view.touchCaptured);
        assertEquals(0f, view.swipeOffset, 0f);
    }

    @Test
    public void placeholderStopsWhereItsPageEnds() {
        TL_iv.RichMessage page = new TL_iv.RichMessage();
        PageContext context = PageFixtures.context(page);
        context.setPadding(20, 20);
        context.contentWidth = 1000;
        PageSlideshowView view = slideshow(context, page);
        view.attach(PageFixtures.hostView());
        view.swipeOffset = 0.5f;
        Bitmap bitmap = Bitmap.createBitmap(1100, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // The 50 px translation checks that the view draws relative to the canvas instead of at
        // fixed coordinates.
        canvas.translate(50, 0);
        view.draw(canvas);
        // the second page starts at 500; the first page's fill must not reach into it
        assertEquals(bitmap.getPixel(50 + 700, 300), bitmap.getPixel(50 + 520, 300));
        // The sampled point must be covered by the placeholder fill, not left at the white
        // background.
        assertTrue(bitmap.getPixel(50 + 520, 300) != Color.WHITE);
    }

    @Test
    public void noItemsMeansNothingToDrawOrTap() {
        PageContext context = PageFixtures.context(new TL_iv.RichMessage());
        TL_iv.pageBlockSlideshow block = new TL_iv.pageBlockSlideshow();
        // A bare PageBlock is not a photo block, so the slideshow ends up with no items.
        block.items.add(new TL_iv.PageBlock());
        PageSlideshowView view = new PageSlideshowView(context, new Rect(), 1000, block, false);
        assertEquals(0, view.getHeight());
        assertEquals(0, view.getCount());
        assertFalse(view.handleClick(0, null));
        assertNull(view.getAttachLabel(0));
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Drawing must leave the bitmap fully transparent, since nothing is painted.
        assertEquals(0, bitmap.getPixel(5, 5));
    }
}
