/*
 * Stand-in for the editor's LaTeX formula renderer (a renderer; not rebuilt): render draws the
 * source as plain text on a bitmap of the given height, and fails (null) on an empty source or
 * one whose braces do not pair up.
 */
package richeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class LatexImage {
    public final Bitmap bitmap;

    private LatexImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static LatexImage render(String source, int size, boolean inline) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        int depth = 0;
        for (int i = 0; i < source.length() && depth >= 0; i++) {
            char c = source.charAt(i);
            depth += c == '{' ? 1 : c == '}' ? -1 : 0;
        }
        if (depth != 0) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(size * 0.8f);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(source))), Math.max(1, size), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(source, 0, size * 0.8f, paint);
        return new LatexImage(bitmap);
    }
}
