/*
 * What a paint view's parts ask of it: hide or show its tools, fade its overlay in, release the
 * preview, and react to the drawing buttons.
 */
package org.telegram.ui.Components;

public interface PaintViewDelegate {

    void hidePaintView();

    void fadeInView();

    void releasePreview();

    void drawingButtonPressed(int button);

    void onPreviewToggled(boolean enabled);
}
