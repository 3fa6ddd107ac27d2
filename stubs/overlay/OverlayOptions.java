/*
 * Stand-in for the location-provider interface of the app's shrunk osmdroid copy: the source of
 * fixes that a location overlay is built with.
 */
package overlay;

public interface OverlayOptions {
}
