/*
 * Overlay on an osmdroid map view, built from the given options, that keeps a reference to its
 * MapController.
 */
package org.telegram.messenger;

import org.osmdroid.views.MapView;

import mylocation.LocationOverlay;
import overlay.OverlayOptions;

public final class MapOverlayHolder extends LocationOverlay {
    public final MapController owner;

    public MapOverlayHolder(MapController controller, OverlayOptions options, MapView mapView) {
        super(options, mapView);
        this.owner = controller;
    }
}
