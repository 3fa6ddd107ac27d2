/*
 * Fills an array indexed by Bitmap.CompressFormat ordinal with case numbers 1 to 3 once the class
 * loads; every other format stays 0.
 */
package org.telegram.messenger;

import android.graphics.Bitmap;

// Ordinal lookup table for switches over Bitmap.CompressFormat
public abstract class BitmapFormatMap {
    public static final int[] $SwitchMap$android$graphics$Bitmap$CompressFormat = new int[Bitmap.CompressFormat.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError leaves only that slot at 0.
        try {
            $SwitchMap$android$graphics$Bitmap$CompressFormat[Bitmap.CompressFormat.WEBP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$android$graphics$Bitmap$CompressFormat[compat.CompressFormatCompat.getFormat().ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$android$graphics$Bitmap$CompressFormat[com.applovin.impl.sdk.LosslessFormatCompat.getFormat().ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
