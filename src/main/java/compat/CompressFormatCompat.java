/*
 * The app's helper for a bitmap compression format that only newer Android versions name: lossy
 * WebP. BitmapFormatMap reads it to fill its switch table.
 */
package compat;

import android.graphics.Bitmap;

public final class CompressFormatCompat {

    public static Bitmap.CompressFormat getFormat() {
        return Bitmap.CompressFormat.WEBP_LOSSY;
    }
}
