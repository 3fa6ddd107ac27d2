/*
 * A change of the map's look that MapController.applyOverlayState applies (FlagSetting: the
 * inverted, dark tiles on or off).
 */
package org.telegram.messenger;

public interface MapEvent {
}
