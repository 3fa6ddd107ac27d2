/*
 * The map view of the location screens, an osmdroid MapView.
 */
package org.telegram.messenger;

import android.content.Context;

import org.osmdroid.views.MapView;

public class CustomMapView extends MapView {

    public CustomMapView(Context context) {
        super(context);
    }
}
