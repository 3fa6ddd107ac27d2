/*
 * Drawing a view's content into a snapshot: a Capturable draws its part for a region and says
 * whether a cached snapshot of it may be reused (its CaptureKey).
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.RectF;

public class ViewCapture {

    public interface Capturable {
        void capture(Canvas canvas, RectF localView);

        void captureCalculateHash(CaptureKey key, RectF area);
    }

    /** What a snapshot depends on; a part that draws live content marks it not cacheable. */
    public static class CaptureKey {
        public boolean cacheable = true;
    }
}
