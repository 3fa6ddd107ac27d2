/*
 * What a media picker asks of its host: the camera's texture view and visibility changes.
 */
package org.telegram.ui;

import android.view.TextureView;

public interface MediaPickerDelegate {

    TextureView getTextureView();

    void onVisibilityChanged(boolean visible);
}
