/*
 * A camera move on the map: type 0 centers on point, type 1 centers on point at zoom, type 2
 * shows bounds.
 */
package org.telegram.messenger;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

public final class MapAnimation implements CameraUpdate {
    public final int type;
    public final GeoPoint point;
    public final double zoom;
    public final BoundingBox bounds;

    public MapAnimation(int type, GeoPoint point, double zoom, BoundingBox bounds) {
        this.type = type;
        this.point = point;
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
