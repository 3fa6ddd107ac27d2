/*
 * Play services location callback that passes the newest fix of each result to a LocationHandler,
 * reached through a ModeCallbackAdapter.
 */
package org.telegram.messenger;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationUpdateCallback extends LocationCallback {
    public final ModeCallbackAdapter target;

    public LocationUpdateCallback(ModeCallbackAdapter target) {
        this.target = target;
    }

    @Override // com.google.android.gms.location.LocationCallback
    public final void onLocationResult(LocationResult locationResult) {
        Location lastLocation = locationResult.getLastLocation();
        // target must be a ModeCallbackAdapter whose own target is a LocationHandler, or the cast
        // throws; a result with no last location is dropped.
        ModeCallbackAdapter adapter = this.target;
        if (lastLocation == null) {
            adapter.getClass();
        } else {
            ((LocationHandler) adapter.target).onLocation(lastLocation);
        }
    }
}
