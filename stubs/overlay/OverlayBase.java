/*
 * Stand-in for the overlay base class of the app's shrunk osmdroid copy: something drawn over a
 * MapView and kept in its overlay list.
 */
package overlay;

public abstract class OverlayBase {
}
