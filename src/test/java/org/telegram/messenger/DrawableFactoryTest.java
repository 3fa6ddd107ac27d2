/*
 * Tests placeholder drawables built by DrawableFactory. A circle placeholder is 512 by 512, and
 * its colour is the theme colour at 65 % alpha. An outline placeholder takes its shape from a
 * document's path thumbnail and its size from the image-size attribute. A null document, a missing
 * path or a zero width each give null.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;

import java.util.ArrayList;

/**
 * Native graphics mode makes Robolectric rasterise real pixels, which the getPixel checks depend
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableFactoryTest {

    /**
     * The path thumbnail is added only when a path is given; the image-size attribute is always
     * added, even with a width of 0.
     */
    private static TLRPC.Document document(int w, int h, Path path) {
        TLRPC.Document document = new TLRPC.Document();
        TLRPC.TL_photoPathSize thumb = new TLRPC.TL_photoPathSize();
        thumb.svgPath = path;
        if (path != null) {
            document.thumbs.add(thumb);
        }
        TLRPC.TL_documentAttributeImageSize size = new TLRPC.TL_documentAttributeImageSize();
        size.w = w;
        size.h = h;
        document.attributes.add(size);
        return document;
    }

    @Test
    public void circleAndOutlinePlaceholdersDrawInTheirColour() {
        SvgDrawable circle = DrawableFactory.createCircle(Theme.key_windowBackgroundWhiteGrayText);
        assertEquals(512, circle.width);
        assertEquals(512, circle.height);
        CircleShape shape = (CircleShape) circle.shapes.get(0);
        // A radius of 204.8 is 0.4 of the 512-unit width.
        assertEquals(204.8f, shape.radius, 0.001f);
        int expected = Theme.multAlpha(0.65f, Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        assertEquals(expected, circle.paints.get(shape).getColor());

        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        circle.setBounds(0, 0, 100, 100);
        circle.draw(new Canvas(bitmap));
        // Scaled to 100 px, the circle has its centre at (50, 50) and a radius of 40. The corner
        // sample at (2, 2) is about 67.9 px from the centre, so it stays fully transparent.
        assertEquals(Color.alpha(expected), Color.alpha(bitmap.getPixel(50, 50)));
        assertEquals(0, bitmap.getPixel(2, 2));

        Path path = new Path();
        path.addRect(0, 0, 50, 50, Path.Direction.CW);
        SvgDrawable outline = DrawableFactory.createFromDocument(document(100, 50, path), Theme.key_windowBackgroundWhiteGrayText, 1f);
        assertNotNull(outline);
        assertEquals(100, outline.width);
        assertEquals(50, outline.height);
        // The outline reuses the very Path from the thumbnail rather than a copy.
        assertSame(path, outline.shapes.get(0));
    }

    @Test
    public void noDocumentNoOutlineOrNoSizeGivesNothing() {
        Path path = new Path();
        // Each null case in turn: no document, no path thumbnail, a width of 0, and an empty
        // photo-size list.
        assertNull(DrawableFactory.createFromDocument(null, 0, 1f));
        assertNull(DrawableFactory.createFromDocument(document(100, 50, null), 0, 1f));
        assertNull(DrawableFactory.createFromDocument(document(0, 50, path), 0, 1f));
        assertNull(DrawableFactory.createFromPhotoSizes(new ArrayList<>(), 0, 1f, false));
    }
}
