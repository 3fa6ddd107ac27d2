/*
 * Callback that reports either a saved file with its bitmap and flag, or a failure.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;

import java.io.File;

public interface BitmapCallback {
    void onSaved(File file, Bitmap bitmap, boolean flag);

    void onFailed();
}
