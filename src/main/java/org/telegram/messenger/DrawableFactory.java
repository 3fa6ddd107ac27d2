/*
 * Builds SvgDrawable placeholders and colors each one with applyColor before returning it. The
 * circle and square are drawn directly on a 512 by 512 canvas. The document and photo-size
 * variants turn a TLRPC path thumbnail into a drawable sized from the media's dimensions, falling
 * back to 512 by 512. Those two variants return null when there is no path or a dimension is zero.
 */
package org.telegram.messenger;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDelegate;

public abstract class DrawableFactory {
    public static SvgDrawable createCircle(int color) {
        try {
            SvgDrawable drawable = new SvgDrawable();
            // Centered on the canvas with a radius of 0.4 of its 512 width, which leaves a margin
            // around the circle.
            CircleShape circleShape = new CircleShape(256, 256, 204.8f);
            drawable.shapes.add(circleShape);
            // Paint flag 1 is Paint.ANTI_ALIAS_FLAG.
            Paint paint = new Paint(1);
            drawable.paints.put(circleShape, paint);
            int width = 512;
            drawable.width = width;
            int height = 512;
            drawable.height = height;
            // The circle is colored with an alpha scale of 0.65, the square with 1.0.
            drawable.applyColor(color, null, 0.65f, false);
            return drawable;
        } catch (Exception exception) {
            FileLog.e(exception);
            return null;
        }
    }

    public static SvgDrawable createFromColor(float scale, int width, int color) {
        SvgDrawable drawable = SvgFactory.loadDrawable(width, 0xFFFF0000);
        if (drawable != null) {
            drawable.applyColor(color, null, scale, false);
        }
        return drawable;
    }

    public static SvgDrawable createFromDocument(TLRPC.Document document, int color, float scale) {
        return createFromDocumentWithTheme(document, color, scale, null);
    }

    public static SvgDrawable createFromDocumentWithTheme(TLRPC.Document document, int color, float scale, ActionBarDelegate theme) {
        if (document == null) {
            return null;
        }
        int i = 0;
        // Only the first path thumbnail is used. Once it is found, the method returns whether or
        // not a drawable could be built from it.
        while (i < document.thumbs.size()) {
            TLRPC.PhotoSize photoSize = document.thumbs.get(i);
            if (photoSize instanceof TLRPC.TL_photoPathSize) {
                int width = 512;
                int height = 512;
                // The first image-size or video attribute supplies the size, and without one the
                // 512 default stays. A zero width or height from that attribute yields null.
                for (int j = 0; j < document.attributes.size(); j++) {
                    TLRPC.DocumentAttribute attribute = document.attributes.get(j);
                    if ((attribute instanceof TLRPC.TL_documentAttributeImageSize) || (attribute instanceof TLRPC.TL_documentAttributeVideo)) {
                        width = attribute.w;
                        height = attribute.h;
                        break;
                    }
                }
                if (width == 0 || height == 0) {
                    return null;
                }
                int scaledWidth = (int) (width * 1.0f);
                int scaledHeight = (int) (height * 1.0f);
                SvgDrawable result = SvgFactory.fromSvgPath(scaledWidth, scaledHeight, ((TLRPC.TL_photoPathSize) photoSize).svgPath);
                if (result != null) {
                    result.applyColor(color, theme, scale, false);
                }
                return result;
            }
            i++;
        }
        return null;
    }

    public static SvgDrawable createFromPhotoSizes(ArrayList sizes, int color, float alpha, boolean isMinPhoto) {
        int count = sizes.size();
        TLRPC.TL_photoPathSize pathTL = null;
        int w = 512;
        int h = 512;
        // The last path size in the list wins. The size comes from the last TL_photoSize only when
        // isMinPhoto is set, otherwise 512 by 512 is used. For example, a path plus a 90 by 60
        // photo size gives 90 by 60 with isMinPhoto, and 512 by 512 without it.
        for (int i = 0; i < count; i++) {
            TLRPC.PhotoSize photoSize = (TLRPC.PhotoSize) sizes.get(i);
            if (photoSize instanceof TLRPC.TL_photoPathSize) {
                pathTL = (TLRPC.TL_photoPathSize) photoSize;
            } else if ((photoSize instanceof TLRPC.TL_photoSize) && isMinPhoto) {
                w = photoSize.w;
                h = photoSize.h;
            }
        }
        if (pathTL == null || w == 0 || h == 0) {
            return null;
        }
        SvgDrawable svgDrawableFromPath = SvgFactory.fromSvgPath(
                w,
                h,
                pathTL.svgPath);
        if (svgDrawableFromPath != null) {
            svgDrawableFromPath.applyColor(color, null, alpha, false);
        }
        return svgDrawableFromPath;
    }

    public static SvgDrawable createSquare(int color) {
        Path path = new Path();
        // The rectangle covers the whole 512 canvas.
        path.addRect(0.0f, 0.0f, 512.0f, 512.0f, Path.Direction.CW);
        path.close();
        SvgDrawable drawable = new SvgDrawable();
        drawable.shapes.add(path);
        Paint paint = new Paint(1);
        drawable.paints.put(path, paint);
        int width = 512;
        drawable.width = width;
        int height = 512;
        drawable.height = height;
        drawable.applyColor(color, null, 1.0f, false);
        return drawable;
    }
}
