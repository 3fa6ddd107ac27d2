/*
 * The paint screen opened over the photo viewer.
 */
package org.telegram.ui;

import android.content.Context;

import org.telegram.ui.Components.Paint.Views.PaintViewBase;

public class PhotoPaintView extends PaintViewBase {

    public final PhotoViewer photoViewer;

    public PhotoPaintView(Context context, PhotoViewer photoViewer) {
        super(context);
        this.photoViewer = photoViewer;
    }
}
