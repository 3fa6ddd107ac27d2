/*
 * Click listener of one marker of a MapController: reports the tapped marker's handle to the
 * controller's overlay item, when one is set, and takes the tap as handled.
 */
package org.telegram.messenger;

import mapoverlay.MapMarker;
import maps.MarkerHandle;

import org.osmdroid.views.MapView;

public final class MarkerClickListener implements MapMarker.OnMarkerClickListener {
    public final MapController controller;
    public final MarkerHandle handle;

    public MarkerClickListener(MapController controller, MarkerHandle handle) {
        this.controller = controller;
        this.handle = handle;
    }

    @Override
    public boolean onMarkerClick(MapMarker marker, MapView mapView) {
        if (controller.overlay != null) {
            controller.overlay.onMarkerClick(handle);
        }
        return true;
    }
}
