/*
 * Hears the outcome of a one-shot location request: a fix or a failure.
 */
package org.telegram.messenger;

import android.location.Location;

public interface LocationUpdateListener {
    void onLocationReceived(Location location);
    void onLocationFailed();
}
