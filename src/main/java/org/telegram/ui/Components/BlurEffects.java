/*
 * Blur helpers: a holder of the blurred bitmap.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;

public final class BlurEffects {

    public static class BlurBitmap {

        public Bitmap bitmap;

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
