/*
 * A latitude and longitude pair, as MapController.getMapPosition reports the map's center.
 */
package org.telegram.messenger;

public final class LatLngPoint {
    public final double latitude;
    public final double longitude;

    public LatLngPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
