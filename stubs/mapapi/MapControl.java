/*
 * Stand-in for the map controller interface of the app's shrunk osmdroid copy: what a MapView's
 * getController() hands out. The app reaches its members through ViewMapControl.
 */
package mapapi;

public interface MapControl {
}
