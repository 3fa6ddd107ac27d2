/*
 * Makes SvgDrawables: from a thumbnail outline at a size, or from a raw SVG resource (its
 * viewBox or width and height, and the d attribute of each of its paths).
 */
package org.telegram.messenger;

import android.graphics.Paint;
import android.graphics.Path;
import android.util.PathParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds SvgDrawables two ways. fromSvgPath wraps one ready Path with a fresh anti-aliased paint,
 * leaving its colour to a later applyColor. loadDrawable reads a raw resource as UTF-8 text and
 * picks out its size and path data with regular expressions rather than an XML parser, filling
 * every path with the given colour; any read or parse failure is logged and gives null.
 */
public class SvgFactory {

    public static SvgDrawable fromSvgPath(int width, int height, Path path) {
        // Null, not an empty drawable, for a missing path or a non-positive size.
        if (path == null || width <= 0 || height <= 0) {
            return null;
        }
        SvgDrawable drawable = new SvgDrawable();
        drawable.width = width;
        drawable.height = height;
        drawable.shapes.add(path);
        drawable.paints.put(path, new Paint(Paint.ANTI_ALIAS_FLAG));
        return drawable;
    }

    public static SvgDrawable loadDrawable(int rawRes, int color) {
        try (InputStream in = ApplicationContextHolder.applicationContext.getResources().openRawResource(rawRes)) {
            String svg = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            SvgDrawable drawable = new SvgDrawable();
            // Only the third and fourth viewBox numbers are kept, rounded: "0 0 24.5 24" gives
            // width 25 and height 24, and the minimum x and y are ignored.
            Matcher box = Pattern.compile("viewBox=\"[-\\d.]+[ ,]+[-\\d.]+[ ,]+([\\d.]+)[ ,]+([\\d.]+)\"").matcher(svg);
            if (box.find()) {
                drawable.width = Math.round(Float.parseFloat(box.group(1)));
                drawable.height = Math.round(Float.parseFloat(box.group(2)));
            } else {
                Matcher w = Pattern.compile("<svg[^>]*?\\swidth=\"([\\d.]+)").matcher(svg);
                Matcher h = Pattern.compile("<svg[^>]*?\\sheight=\"([\\d.]+)").matcher(svg);
                // Both must match; otherwise width and height stay 0 and SvgDrawable.draw draws
                // nothing.
                if (w.find() && h.find()) {
                    drawable.width = Math.round(Float.parseFloat(w.group(1)));
                    drawable.height = Math.round(Float.parseFloat(h.group(1)));
                }
            }
            // Every d attribute in the text is taken in order, whatever element holds it, and each
            // becomes its own shape with its own paint.
            Matcher d = Pattern.compile("\\sd=\"([^\"]+)\"").matcher(svg);
            while (d.find()) {
                Path path = PathParser.createPathFromPathData(d.group(1));
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(color);
                drawable.shapes.add(path);
                drawable.paints.put(path, paint);
            }
            return drawable;
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
    }
}
