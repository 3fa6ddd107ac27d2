/*
 * Exercises InstantPageMedia on photo blocks built by PageFixtures. The tests cover the aspect
 * ratio and centered icon layout, load state and progress as download callbacks arrive, taps that
 * start and cancel a load when automatic download is off, the spoiler's blurred cover and reveal
 * before the photo opens, and a block that points at a photo the page lacks. Native graphics mode
 * lets drawing into a real bitmap be checked by pixel, and the main looper is advanced by hand for
 * the reveal animation.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstantPageMediaTest {

    /**
     * Sends a down and then an up at the same point 50 ms apart, which the media handles as one
     * tap.
     */
    private static void tap(InstantPageMedia media, View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        media.onTouchEvent(down, view);
        media.onTouchEvent(up, view);
    }

    @Test
    public void photoLoadsByItselfReportsProgressAndStopsObservingWhenLocal() throws Exception {
        TL_iv.RichMessage page = new TL_iv.RichMessage();
        TLRPC.Photo photo = PageFixtures.photo(page, 1, 1280, 720);
        PageContext context = PageFixtures.context(page);
        View view = PageFixtures.hostView();

        InstantPageMedia media = new InstantPageMedia(context, PageFixtures.photoBlock(1));
        // 1280 / 720 ≈ 1.78.
        assertEquals(1.78f, media.aspectRatio, 0.01f);
        media.parentView = view;
        media.setBounds(0, 0, 1000, 562);
        // 476 and 257 are (1000 − 48) / 2 and (562 − 48) / 2, so the icon is centered in the 1000
        // by 562 bounds.
        assertEquals(476, media.iconX);
        assertEquals(257, media.iconY);
        assertTrue(media.autoDownload);
        assertSame(media.photoSize, media.imageReceiver.imageLocation.photoSize);
        assertEquals("b1", media.imageReceiver.thumbFilter);

        media.attachProgress(view);
        media.updateLoadState(view, false);
        // The name comes from photo.sizes index 1, the size the media chose as photoSize, which is
        // the name under which it registers as a download observer.
        String name = FileLoader.getAttachFileName(photo.sizes.get(1));
        // While loading, loadState is 1 and the progress icon is 3; the progress rectangle starts
        // at iconX.
        assertEquals(1, media.loadState);
        assertEquals(3, media.progress.getIcon());
        assertEquals(476, (int) media.progress.progressRect.left);
        assertTrue(DownloadController.getInstance(0).getLoadingFileObservers(name).contains(media));

        // 512 of 2048 bytes gives a progress of 0.25.
        media.onProgressDownload(name, 512, 2048);
        assertEquals(0.25f, media.progress.progress, 0.001f);

        // Creating the file on disk lets the success callback find it locally, so loadState turns
        // to -1 and the media stops observing; the file is then deleted.
        File file = FileLoader.getInstance(0).getPathToAttach(media.photoSize, true);
        assertTrue(file.createNewFile() || file.exists());
        media.onSuccessDownload(name);
        assertEquals(-1, media.loadState);
        assertFalse(DownloadController.getInstance(0).getLoadingFileObservers(name).contains(media));
        assertTrue(file.delete());
    }

    @Test
    public void tapsStartAndCancelALoadWhenNothingLoadsByItself() {
        TL_iv.RichMessage page = new TL_iv.RichMessage();
        PageFixtures.photo(page, 2, 1280, 720);
        PageContext context = PageFixtures.context(page);
        // A mask of 0 turns off automatic download, so no image location is set until the user
        // taps.
        DownloadController.getInstance(0).currentDownloadMask = 0;
        View view = PageFixtures.hostView();

        InstantPageMedia media = new InstantPageMedia(context, PageFixtures.photoBlock(2));
        media.parentView = view;
        media.setBounds(0, 0, 1000, 562);
        assertNull(media.imageReceiver.imageLocation);
        media.updateLoadState(view, false);
        assertEquals(0, media.loadState);
        assertEquals(2, media.progress.getIcon());

        // A tap at the center starts the load and sets the image location; a second tap cancels
        // it, returning loadState to 0 and clearing the location.
        tap(media, view, 500, 280);
        assertEquals(1, media.loadState);
        assertNotNull(media.imageReceiver.imageLocation);
        tap(media, view, 500, 280);
        assertEquals(0, media.loadState);
        assertNull(media.imageReceiver.imageLocation);
    }

    @Test
    public void spoilerRevealsOnTheFirstTapAndOpensOnTheNext() {
        TL_iv.RichMessage page = new TL_iv.RichMessage();
        PageFixtures.photo(page, 3, 1280, 720);
        PageContext context = PageFixtures.context(page);
        ArrayList<TL_iv.PageBlock> opened = new ArrayList<>();
        context.mediaClickListener = (p, block) -> opened.add(block);
        View view = PageFixtures.hostView();
        TL_iv.pageBlockPhoto block = PageFixtures.photoBlock(3);
        // With the spoiler flag set, the attach label mentions Spoiler until the photo is
        // revealed.
        block.spoiler = true;

        InstantPageMedia media = new InstantPageMedia(context, block);
        media.parentView = view;
        media.setBounds(0, 0, 1000, 562);
        assertTrue(media.getAttachLabel().toString().contains("Spoiler"));

        // hidden: a blurred copy of the photo goes under the spoiler cover, and frames keep coming
        Bitmap photo = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        media.imageReceiver.setImageBitmap(photo);
        // Counts invalidate calls to show that drawing under the spoiler keeps asking for new
        // frames.
        int[] invalidations = new int[1];
        View counting = new View(view.getContext()) {
            @Override
            public void invalidate() {
                invalidations[0]++;
            }
        };
        media.parentView = counting;
        Bitmap canvasBitmap = Bitmap.createBitmap(1000, 562, Bitmap.Config.ARGB_8888);
        media.drawMedia(new Canvas(canvasBitmap));
        assertNotNull(media.blurReceiver.getBitmap());
        // The blurred copy is at most 100 pixels wide, well below the canvas width.
        assertTrue(media.blurReceiver.getBitmap().getWidth() <= 100);
        assertTrue(invalidations[0] > 0);
        int pixel = canvasBitmap.getPixel(300, 300);
        // The pixel at (300, 300) is not pure red, so the cover is drawn over the photo.
        assertTrue(Color.red(pixel) < 255 || Color.green(pixel) > 0);
        media.parentView = view;
        // The first click only starts the reveal, and the listener is not called; after 600 ms the
        // photo is revealed, the label reads Photo, and the next click opens the block.
        assertTrue(media.handleClick(view));
        assertTrue(media.spoiler.revealing);
        assertTrue(opened.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(media.spoiler.isRevealed());
        assertEquals("Photo", media.getAttachLabel().toString());
        assertTrue(media.handleClick(view));
        assertEquals(1, opened.size());
        assertSame(block, opened.get(0));
    }

    @Test
    public void unknownPhotoHasNoFileAndNoIcon() {
        TL_iv.RichMessage page = new TL_iv.RichMessage();
        PageContext context = PageFixtures.context(page);
        View view = PageFixtures.hostView();

        // Id 99 was never added to the page, so there is no photo: the aspect ratio is 1, there is
        // no photoSize, hasLocalFile is true, loadState is -1 and no observer is registered.
        InstantPageMedia media = new InstantPageMedia(context, PageFixtures.photoBlock(99));
        assertEquals(1f, media.aspectRatio, 0f);
        assertNull(media.photoSize);
        assertTrue(media.hasLocalFile());
        media.setBounds(0, 0, 100, 100);
        media.updateLoadState(view, false);
        assertEquals(-1, media.loadState);
        assertTrue(DownloadController.getInstance(0).getLoadingFileObservers("").isEmpty());
    }
}
