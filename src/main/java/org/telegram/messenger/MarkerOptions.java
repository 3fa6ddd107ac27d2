/*
 * What MapController.addMarker builds a marker from: its position, its icon as a bitmap or a
 * drawable resource (0 for none), the vertical anchor within the icon, and whether it lies flat.
 */
package org.telegram.messenger;

import android.graphics.Bitmap;

import org.osmdroid.util.GeoPoint;

public final class MarkerOptions {
    public GeoPoint position;
    public Bitmap bitmap;
    public int iconResId;
    public float anchorV = 1f;
    public boolean flat;
}
