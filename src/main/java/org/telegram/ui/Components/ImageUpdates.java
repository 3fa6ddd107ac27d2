/*
 * Hands a new blurred bitmap on to what shows it.
 */
package org.telegram.ui.Components;

public final class ImageUpdates {

    public static final class ImageUpdateHelper {

        /** Gives the target the blurred bitmap when it is a blur holder itself. */
        public static void apply(BlurEffects.BlurBitmap blurBitmap, Object target) {
            if (target instanceof BlurEffects.BlurBitmap && target != blurBitmap) {
                ((BlurEffects.BlurBitmap) target).setBitmap(blurBitmap.bitmap);
            }
        }
    }
}
