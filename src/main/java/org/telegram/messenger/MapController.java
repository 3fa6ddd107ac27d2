/*
 * Adapts an osmdroid MapView to a camera-and-marker style API. Callers pass MarkerOptions and
 * CameraUpdate objects; each CameraUpdate is cast to MapAnimation, and its type picks a center,
 * zoom or bounds move on the view's controller. Markers go straight into the view's overlay list
 * and come back wrapped in a MarkerHandle whose click listener points back at this controller. The
 * location overlay is built the first time tracking is turned on and is kept in locationOverlay,
 * so later calls reuse it. Turning tracking off detaches that overlay but leaves the field set.
 */
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Consumer;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

import mapapi.MapControl;
import mapoverlay.MapMarker;
import mapoverlay.MapOverlayManager;
import mapoverlay.TileOverlay;
import maps.MarkerHandle;
import maptiles.TileSources;
import mapview.ViewMapControl;
import mylocation.GpsLocationProvider;
import mylocation.LocationOverlay;

public final class MapController {
    private TextView infoTextView;
    public MapOverlayHolder locationOverlay;
    public final MapView mapView;
    public Consumer listener = null;
    public MapOverlayItem overlay = null;

    public MapController(CustomMapView mapView, TextView textView) {
        this.mapView = mapView;
        this.infoTextView = textView;
    }

    public final MarkerHandle addMarker(MarkerOptions options) {
        MapView mapView = this.mapView;
        MapMarker marker = new MapMarker(mapView);
        marker.setPosition(options.position);
        Bitmap bitmap = options.bitmap;
        if (bitmap != null) {
            marker.icon = new BitmapDrawable(mapView.getResources(), bitmap);
        }
        // A nonzero icon resource is applied after the bitmap, so it wins when both are given. If
        // the resource resolves to null, the default icon replaces even a bitmap icon that was
        // already set.
        int i = options.iconResId;
        if (i != 0) {
            Drawable drawable = mapView.getResources().getDrawable(i);
            if (drawable != null) {
                marker.icon = drawable;
            } else {
                marker.setDefaultIcon();
            }
        }
        float f = options.anchorV;
        // The horizontal anchor is always centered at 0.5; only the vertical anchor follows the
        // options.
        marker.anchorU = 0.5f;
        marker.anchorV = f;
        marker.flat = options.flat;
        mapView.getOverlays().add(marker);
        // The handle is built before the click listener so that the listener can carry it.
        MarkerHandle markerHandle = new MarkerHandle(this, marker, 3);
        marker.onClickListener = new MarkerClickListener(this, markerHandle);
        return markerHandle;
    }

    public final void animateCamera(CameraUpdate cameraUpdate) {
        MapControl controller = this.mapView.getController();
        MapAnimation mapAnimation = (MapAnimation) cameraUpdate;
        int type = mapAnimation.type;
        GeoPoint point = mapAnimation.point;
        // Type 0 animates to the point and keeps the zoom. Type 1 also animates the zoom to
        // mapAnimation.zoom. Any other type, bounds updates included, is ignored here, and no
        // duration is passed in either case.
        if (type != 0) {
            if (type == 1) {
                ((ViewMapControl) controller).animateTo(point, Double.valueOf(mapAnimation.zoom), null);
                return;
            }
            return;
        }
        ((ViewMapControl) controller).animateTo(point, null, null);
    }

    public final void animateToLocation(CameraUpdate cameraUpdate) {
        MapAnimation mapAnimation = (MapAnimation) cameraUpdate;
        int i = mapAnimation.type;
        MapView mapView = this.mapView;
        // Unlike animateCamera, type 0 passes the current zoom explicitly along with a 500 ms
        // duration. Type 2 hands the bounds to g, with AndroidUtilities.dp(60) and the max zoom
        // level, only when F is true. Type 1 is ignored.
        if (i != 0) {
            if (i == 2 && mapView.F) {
                mapView.g(mapAnimation.bounds, true, AndroidUtilities.dp(60.0f), mapView.getMaxZoomLevel(), 500L);
                return;
            }
            return;
        }
        ((ViewMapControl) mapView.getController()).animateTo(mapAnimation.point, Double.valueOf(mapView.getZoomLevelDouble()), 500L);
    }

    /**
     * The LatLngPoint is built from the center's b and a fields, in that order. The zoom level is
     * narrowed to a float and stored in progress.
     */
    public final ValueHolder getMapPosition() {
        MapView mapView = this.mapView;
        GeoPoint mapCenter = (GeoPoint) mapView.getMapCenter();
        ValueHolder valueHolder = new ValueHolder();
        valueHolder.value = new LatLngPoint(mapCenter.b, mapCenter.a);
        valueHolder.progress = (float) mapView.getZoomLevelDouble();
        return valueHolder;
    }

    public final float getMaxZoom() {
        return (float) this.mapView.getMaxZoomLevel();
    }

    /**
     * Each call builds a fresh adapter targeting this map view; nothing is cached.
     */
    public final ModeCallbackAdapter createLayer() {
        ModeCallbackAdapter modeCallbackAdapter = new ModeCallbackAdapter(2);
        modeCallbackAdapter.target = this.mapView;
        return modeCallbackAdapter;
    }

    public final void moveCamera(CameraUpdate cameraUpdate) {
        MapView layer = this.mapView;
        MapControl controller = layer.getController();
        MapAnimation mapAnimation = (MapAnimation) cameraUpdate;
        int i = mapAnimation.type;
        GeoPoint point = mapAnimation.point;
        // This is the instant counterpart of animateCamera and passes no duration. Type 0 only
        // recenters. Type 1 passes the zoom to the view's e first and then recenters.
        if (i == 0) {
            ((ViewMapControl) controller).setCenter(point);
            return;
        }
        if (i == 1) {
            double d = mapAnimation.zoom;
            ViewMapControl viewMapControl = (ViewMapControl) controller;
            viewMapControl.mapView.e(d);
            viewMapControl.setCenter(point);
            return;
        }
        // Type 2 calls g with false, dp(113) and the max zoom, and no duration, again only when F
        // is true.
        if (i == 2 && layer.F) {
            layer.g(mapAnimation.bounds, false, AndroidUtilities.dp(113.0f), layer.getMaxZoomLevel(), null);
        }
    }

    public final void applyOverlayState(MapEvent mapEvent) {
        MapView layer = this.mapView;
        // Only a FlagSetting with enabled true sets the inverted color filter on the tiles
        // overlay. Any other event, a disabled flag included, clears the filter.
        if ((mapEvent instanceof FlagSetting) && ((FlagSetting) mapEvent).enabled) {
            ((MapOverlayManager) layer.getOverlayManager()).tilesOverlay.colorFilter = TileOverlay.invertColors;
        } else {
            ((MapOverlayManager) layer.getOverlayManager()).tilesOverlay.colorFilter = null;
        }
    }

    public final void setTileSourceType(int i) {
        // Types 0, 1 and 2 all select the same default tile source; any other value leaves the
        // current source untouched.
        if (i == 0 || i == 1 || i == 2) {
            this.mapView.setTileSource(TileSources.defaultSource);
        }
    }

    public final void toggleLocationTracking(boolean z) {
        MapView mapView = this.mapView;
        // Disabling does four things: it detaches the overlay from the view, stops provider
        // updates, drops handler messages tagged with the overlay's token, and requests a redraw.
        // A failure to unregister the listener is logged, not thrown. Disabling before tracking
        // was ever enabled does nothing.
        if (!z) {
            LocationOverlay mapOverlayHolder2 = this.locationOverlay;
            if (mapOverlayHolder2 != null) {
                mapView.getOverlays().remove(mapOverlayHolder2);
                mapOverlayHolder2.locationEnabled = false;
                GpsLocationProvider provider = mapOverlayHolder2.locationProvider;
                if (provider != null) {
                    provider.consumer = null;
                    LocationManager locationManager = provider.locationManager;
                    if (locationManager != null) {
                        try {
                            locationManager.removeUpdates(provider);
                        } catch (Throwable th) {
                            Log.w("OsmDroid", "Unable to deattach location listener", th);
                        }
                    }
                }
                Handler handler = mapOverlayHolder2.handler;
                if (handler != null) {
                    Object token = mapOverlayHolder2.handlerToken;
                    if (token != null) {
                        handler.removeCallbacksAndMessages(token);
                    }
                }
                View view = mapOverlayHolder2.view;
                if (view != null) {
                    view.postInvalidate();
                }
                return;
            }
            return;
        }
        // The overlay and its provider are created only once. The provider takes minTime 10000 and
        // minDistance 10, and adds the network source next to its own.
        if (this.locationOverlay == null) {
            GpsLocationProvider provider = new GpsLocationProvider(mapView.getContext());
            provider.minDistance = 10.0f;
            provider.minTime = 10000L;
            provider.providers.add("network");
            MapOverlayHolder mapOverlayHolder3 = new MapOverlayHolder(this, provider, mapView);
            this.locationOverlay = mapOverlayHolder3;
            mapOverlayHolder3.drawAccuracyEnabled = true;
            MapControllerRunnable firstFixTask = new MapControllerRunnable(this, 0);
            // With a known fix the task runs at once on its own thread, else it waits for the first fix
            if (mapOverlayHolder3.locationProvider != null && mapOverlayHolder3.lastFix != null) {
                Thread thread = new Thread(firstFixTask);
                thread.setName(MapOverlayHolder.class.getName().concat("#runOnFirstFix"));
                thread.start();
            } else {
                mapOverlayHolder3.firstFixRunnables.addLast(firstFixTask);
            }
        }
        // enableLocation runs on every enable, so an overlay that was disabled earlier is
        // re-enabled. The contains check keeps a repeated enable from adding it to the view twice.
        this.locationOverlay.enableLocation();
        if (mapView.getOverlays().contains(this.locationOverlay)) {
            return;
        }
        mapView.getOverlays().add(this.locationOverlay);
    }

    public final void setMapPadding(int i, int i2, int i3, int i4) {
        this.mapView.setPadding(i, i2, i3, i4);
    }
}
