/*
 * Stand-in for the my-location overlay of the app's shrunk osmdroid copy: while enabled it takes
 * the fixes of its provider, keeps the last one, and on the first fix starts each waiting
 * runnable on a thread of its own. Fixes are handed over on the main thread, tagged with
 * handlerToken so that disabling can drop the ones still queued.
 */
package mylocation;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.LinkedList;

import org.osmdroid.views.MapView;

import overlay.OverlayBase;
import overlay.OverlayOptions;

public class LocationOverlay extends OverlayBase {
    public final GpsLocationProvider locationProvider;
    public final View view;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object handlerToken = new Object();
    public final LinkedList<Runnable> firstFixRunnables = new LinkedList<>();
    public boolean locationEnabled;
    public boolean drawAccuracyEnabled;
    public Location lastFix;

    public LocationOverlay(OverlayOptions provider, MapView mapView) {
        this.locationProvider = (GpsLocationProvider) provider;
        this.view = mapView;
    }

    public boolean enableLocation() {
        locationEnabled = locationProvider.start(this);
        if (locationEnabled && locationProvider.lastLocation != null) {
            onLocationChanged(locationProvider.lastLocation);
        }
        view.postInvalidate();
        return locationEnabled;
    }

    public void onLocationChanged(Location location) {
        handler.postAtTime(() -> {
            lastFix = location;
            for (Runnable runnable : firstFixRunnables) {
                Thread thread = new Thread(runnable);
                thread.setName(getClass().getName() + "#onLocationChanged");
                thread.start();
            }
            firstFixRunnables.clear();
            view.postInvalidate();
        }, handlerToken, SystemClock.uptimeMillis());
    }
}
