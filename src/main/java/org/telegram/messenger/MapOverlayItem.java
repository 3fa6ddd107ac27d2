/*
 * What a tap on one of MapController's markers is reported to.
 */
package org.telegram.messenger;

import maps.MarkerHandle;

public interface MapOverlayItem {
    void onMarkerClick(MarkerHandle marker);
}
