/*
 * A setting handed to the map (MapController.applyOverlayState); FlagSetting is one.
 */
package org.telegram.messenger;

public interface MapEvent {
}
