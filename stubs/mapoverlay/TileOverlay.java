/*
 * Stand-in for the tiles overlay of the app's shrunk osmdroid copy: the colour filter that tiles
 * are drawn with, and the filter that inverts their colours for a dark map.
 */
package mapoverlay;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class TileOverlay {
    public static final ColorFilter invertColors = new ColorMatrixColorFilter(new ColorMatrix(new float[] {
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0}));

    public ColorFilter colorFilter;
}
