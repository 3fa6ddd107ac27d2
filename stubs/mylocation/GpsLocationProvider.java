/*
 * Stand-in for the location provider of the app's shrunk osmdroid copy: listens to the platform
 * LocationManager on the providers it is given (gps at first) and passes every fix to the
 * overlay it was started for.
 */
package mylocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.HashSet;
import java.util.Set;

import overlay.OverlayOptions;

public class GpsLocationProvider implements LocationListener, OverlayOptions {
    public final LocationManager locationManager;
    public final Set<String> providers = new HashSet<>();
    public long minTime;
    public float minDistance;
    public LocationOverlay consumer;
    public Location lastLocation;

    public GpsLocationProvider(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        providers.add(LocationManager.GPS_PROVIDER);
    }

    /** Starts updates for the overlay; false when none of the providers could be listened to. */
    public boolean start(LocationOverlay consumer) {
        this.consumer = consumer;
        boolean started = false;
        for (String provider : locationManager.getProviders(true)) {
            if (providers.contains(provider)) {
                try {
                    locationManager.requestLocationUpdates(provider, minTime, minDistance, this);
                    started = true;
                } catch (SecurityException ignore) {
                    // no location permission: this provider stays silent
                }
            }
        }
        return started;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        if (consumer != null) {
            consumer.onLocationChanged(location);
        }
    }
}
