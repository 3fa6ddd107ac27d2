/*
 * The app's own helper (filed under an ad SDK's package name by the shrinker, not the SDK): the
 * bitmap compression format that only newer Android versions name, lossless WebP. BitmapFormatMap
 * reads it to fill its switch table.
 */
package com.applovin.impl.sdk;

import android.graphics.Bitmap;

public final class LosslessFormatCompat {

    public static Bitmap.CompressFormat getFormat() {
        return Bitmap.CompressFormat.WEBP_LOSSLESS;
    }
}
