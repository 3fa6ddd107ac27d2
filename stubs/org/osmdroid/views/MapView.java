/*
 * Stand-in for osmdroid's MapView, in the form the app's shrunk copy calls it (F, e, g...), which
 * the served osmdroid does not have. It keeps the map's state, center, zoom, tile source and
 * overlays, but draws no tiles and fetches none. F tells that the view has been laid out, e sets
 * the zoom within the view's limits, and g shows a bounding box within the view, less a border.
 */
package org.osmdroid.views;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import mapapi.MapControl;
import mapoverlay.MapOverlayManager;
import maptiles.TileSources;
import mapview.ViewMapControl;
import overlay.OverlayBase;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

public class MapView extends FrameLayout {
    private static final double MAX_ZOOM = 19;

    public boolean F;
    public GeoPoint center = new GeoPoint(0, 0);
    public TileSources tileSource;
    private double zoom;
    private final List<OverlayBase> overlays = new ArrayList<>();
    private final MapOverlayManager overlayManager = new MapOverlayManager();
    private final ViewMapControl controller = new ViewMapControl(this);

    public MapView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        F = true;
    }

    public List<OverlayBase> getOverlays() {
        return overlays;
    }

    public MapOverlayManager getOverlayManager() {
        return overlayManager;
    }

    public MapControl getController() {
        return controller;
    }

    public GeoPoint getMapCenter() {
        return new GeoPoint(center.b, center.a);
    }

    public double getZoomLevelDouble() {
        return zoom;
    }

    public double getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public double e(double zoom) {
        this.zoom = Math.max(0, Math.min(MAX_ZOOM, zoom));
        invalidate();
        return this.zoom;
    }

    public void setTileSource(TileSources tileSource) {
        this.tileSource = tileSource;
        invalidate();
    }

    public void g(BoundingBox box, boolean animated, int border, double maximumZoom, Long speed) {
        // At zoom z the web-mercator world is 256 * 2^z pixels wide and high.
        double width = Math.max(1, getWidth() - 2 * border);
        double height = Math.max(1, getHeight() - 2 * border);
        double lonSpan = Math.max(1e-9, Math.abs(box.east - box.west) / 360);
        double latSpan = Math.max(1e-9, Math.abs(mercatorY(box.north) - mercatorY(box.south)));
        double fit = Math.min(Math.log(width / (256 * lonSpan)), Math.log(height / (256 * latSpan))) / Math.log(2);
        GeoPoint middle = new GeoPoint((box.north + box.south) / 2, (box.east + box.west) / 2);
        if (animated) {
            controller.animateTo(middle, Math.min(maximumZoom, fit), speed);
        } else {
            e(Math.min(maximumZoom, fit));
            controller.setCenter(middle);
        }
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2;
    }
}
