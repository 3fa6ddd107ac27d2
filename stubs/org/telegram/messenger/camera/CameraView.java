/*
 * Stand-in for the camera preview view (the camera device is not part of this build): a frame
 * holding the TextureView that preview frames are read from.
 */
package org.telegram.messenger.camera;

import android.content.Context;
import android.view.TextureView;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    private final TextureView textureView;

    public CameraView(Context context) {
        super(context);
        textureView = new TextureView(context);
        addView(textureView);
    }

    public TextureView getTextureView() {
        return textureView;
    }
}
