/*
 * A marker that MapController put on its map, as the controller's callers hold it: the controller,
 * the marker overlay, and the kind of handle (3 for a map marker).
 */
package maps;

import mapoverlay.MapMarker;

import org.telegram.messenger.MapController;

public final class MarkerHandle {
    public final MapController controller;
    public final MapMarker marker;
    public final int kind;

    public MarkerHandle(MapController controller, MapMarker marker, int kind) {
        this.controller = controller;
        this.marker = marker;
        this.kind = kind;
    }
}
