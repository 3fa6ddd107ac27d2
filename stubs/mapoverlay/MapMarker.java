/*
 * Stand-in for the marker overlay of the app's shrunk osmdroid copy: a point on the map with an
 * icon, its anchor within the icon, whether it lies flat, and what a tap on it calls.
 */
package mapoverlay;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

import overlay.OverlayBase;

public class MapMarker extends OverlayBase {

    /** Called when the marker is tapped; true when the tap was handled. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(MapMarker marker, MapView mapView);
    }

    public final MapView mapView;
    public GeoPoint position;
    public Drawable icon;
    public float anchorU;
    public float anchorV;
    public boolean flat;
    public OnMarkerClickListener onClickListener;

    public MapMarker(MapView mapView) {
        this.mapView = mapView;
        setDefaultIcon();
    }

    public void setPosition(GeoPoint position) {
        this.position = new GeoPoint(position.b, position.a);
    }

    public void setDefaultIcon() {
        icon = new ColorDrawable(0xffe53935);
    }
}
