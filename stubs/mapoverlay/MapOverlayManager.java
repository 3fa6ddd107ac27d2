/*
 * Stand-in for the overlay manager of the app's shrunk osmdroid copy: holds the tiles overlay that
 * lies under every other overlay of a MapView.
 */
package mapoverlay;

public class MapOverlayManager {
    public final TileOverlay tilesOverlay = new TileOverlay();
}
