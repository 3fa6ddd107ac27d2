/*
 * The end of one PixelCopy request of SurfaceSnapshotHelper: a copied bitmap becomes the frame
 * to draw, the host redraws, and the next request may start.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.view.PixelCopy;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {

    public final SurfaceSnapshotHelper helper;
    public final Bitmap bitmap;

    public PixelCopyListener(SurfaceSnapshotHelper helper, Bitmap bitmap) {
        this.helper = helper;
        this.bitmap = bitmap;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        helper.copying = false;
        if (copyResult == PixelCopy.SUCCESS) {
            helper.frame = bitmap;
            if (helper.host != null) {
                helper.host.invalidate();
            }
        }
    }
}
