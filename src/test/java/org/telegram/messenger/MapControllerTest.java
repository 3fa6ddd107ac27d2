/*
 * Builds a MapController over a CustomMapView with fine location permission granted. The tests
 * cover markers, camera moves, the location-tracking overlay, and a LocationManager fix simulated
 * by Robolectric reaching both the overlay and the listener. They also cover tile source and
 * color-inversion settings, and LocationUpdateCallback forwarding the last location of a fused
 * result.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.List;

import mapoverlay.MapMarker;
import mapoverlay.TileOverlay;
import maps.MarkerHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MapControllerTest {

    private MapController newController() {
        // Grants fine location permission before the controller is built, so tracking can be
        // switched on.
        Shadows.shadowOf((android.app.Application) ApplicationContextHolder.applicationContext).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CustomMapView mapView = new CustomMapView(ApplicationContextHolder.applicationContext);
        return new MapController(mapView, new TextView(ApplicationContextHolder.applicationContext));
    }

    @Test
    public void markersCameraAndLocationTrackingReachTheMap() throws InterruptedException {
        MapController controller = newController();
        GeoPoint p = new GeoPoint(52.5, 13.4);
        MarkerOptions options = new MarkerOptions();
        options.position = p;
        // Only anchorV is set; the marker's anchorU comes out as 0.5.
        options.anchorV = 1f;
        options.flat = true;
        List<MarkerHandle> clicked = new ArrayList<>();
        controller.overlay = clicked::add;
        MarkerHandle handle = controller.addMarker(options);
        MapMarker marker = handle.marker;
        assertTrue(controller.mapView.getOverlays().contains(marker));
        assertEquals(0.5f, marker.anchorU, 0f);
        assertEquals(1f, marker.anchorV, 0f);
        assertTrue(marker.flat);
        // A click is consumed, returning true, and reports the handle to the overlay callback.
        assertTrue(marker.onClickListener.onMarkerClick(marker, controller.mapView));
        assertEquals(List.of(handle), clicked);

        // Zoom 15 appears as position.progress, and the point comes back as a LatLngPoint.
        controller.moveCamera(new MapAnimation(1, p, 15, null));
        ValueHolder position = controller.getMapPosition();
        assertEquals(15f, position.progress, 0f);
        assertEquals(52.5, ((LatLngPoint) position.value).latitude, 0);
        assertEquals(13.4, ((LatLngPoint) position.value).longitude, 0);

        List<Object> fixes = new ArrayList<>();
        controller.listener = fixes::add;
        controller.toggleLocationTracking(true);
        // Enabling tracking twice still leaves the overlay on the map only once.
        controller.toggleLocationTracking(true);
        MapOverlayHolder overlay = controller.locationOverlay;
        assertEquals(1, controller.mapView.getOverlays().stream().filter(o -> o == overlay).count());
        assertTrue(overlay.locationEnabled);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.1);
        fix.setLongitude(11.6);
        // The simulated fix reaches the overlay after one idle of the main looper; the listener
        // may get it later, so the loop polls up to 200 times, 10 ms apart.
        Shadows.shadowOf(controller.mapView.getContext().getSystemService(LocationManager.class)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals(48.1, overlay.lastFix.getLatitude(), 0);
        for (int i = 0; i < 200 && fixes.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of(overlay.lastFix), fixes);
    }

    @Test
    public void trackingOffAndUnknownSettingsChangeNothing() {
        MapController controller = newController();
        controller.toggleLocationTracking(false);
        assertNull(controller.locationOverlay);
        assertTrue(controller.mapView.getOverlays().isEmpty());

        // Type 5 sets no tile source, while type 1 selects TileSources.defaultSource.
        controller.setTileSourceType(5);
        assertNull(controller.mapView.tileSource);
        controller.setTileSourceType(1);
        assertSame(maptiles.TileSources.defaultSource, controller.mapView.tileSource);

        // A true flag puts the inverting filter on the tiles overlay, and a false one removes it.
        controller.applyOverlayState(new FlagSetting(true));
        assertSame(TileOverlay.invertColors, controller.mapView.getOverlayManager().tilesOverlay.colorFilter);
        controller.applyOverlayState(new FlagSetting(false));
        assertNull(controller.mapView.getOverlayManager().tilesOverlay.colorFilter);

        controller.toggleLocationTracking(true);
        MapOverlayHolder overlay = controller.locationOverlay;
        // Turning tracking off disables the overlay, removes it from the map and detaches its
        // provider's consumer.
        controller.toggleLocationTracking(false);
        assertFalse(overlay.locationEnabled);
        assertFalse(controller.mapView.getOverlays().contains(overlay));
        assertNull(overlay.locationProvider.consumer);
    }

    @Test
    public void aFusedLocationResultReachesItsHandler() {
        List<Location> got = new ArrayList<>();
        ModeCallbackAdapter adapter = new ModeCallbackAdapter(0);
        adapter.target = (LocationHandler) got::add;
        LocationUpdateCallback callback = new LocationUpdateCallback(adapter);
        Location fix = new Location("fused");
        // Of a result with two locations, only the last reaches the handler, and an empty result
        // delivers nothing.
        callback.onLocationResult(LocationResult.create(List.of(new Location("fused"), fix)));
        callback.onLocationResult(LocationResult.create(List.of()));
        assertEquals(List.of(fix), got);
    }
}
