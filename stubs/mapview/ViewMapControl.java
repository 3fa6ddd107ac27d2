/*
 * Stand-in for the map controller of the app's shrunk osmdroid copy: moves its MapView's center,
 * at once or (with no animation engine here) in one step when asked to animate, optionally
 * with a new zoom.
 */
package mapview;

import mapapi.MapControl;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class ViewMapControl implements MapControl {
    public final MapView mapView;

    public ViewMapControl(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.center = new GeoPoint(point.b, point.a);
        mapView.invalidate();
    }

    public void animateTo(GeoPoint point, Double zoom, Long speed) {
        if (zoom != null) {
            mapView.e(zoom);
        }
        setCenter(point);
    }
}
