/*
 * Receives the newest location fix that LocationUpdateCallback takes from a fused-location result.
 */
package org.telegram.messenger;

import android.location.Location;

public interface LocationHandler {
    void onLocation(Location location);
}
