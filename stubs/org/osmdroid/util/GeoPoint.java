/*
 * Stand-in for osmdroid's GeoPoint (the served osmdroid names its members otherwise; the app's
 * shrunk copy calls them a and b): a point on the map, a the longitude and b the latitude.
 */
package org.osmdroid.util;

public class GeoPoint {
    public double a;
    public double b;

    public GeoPoint(double latitude, double longitude) {
        this.b = latitude;
        this.a = longitude;
    }
}
