/*
 * An image editor's view: the current image and its bitmap shown in a preview, the selected tool
 * position, and a done button that is enabled once there is an image. Only this frame is here:
 * the editing tools are not part of this project.
 */
package org.telegram.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageEditor {
    public final FrameLayout contentView;
    public final ImageView previewView;
    public final TextView doneButton;
    public ImageFile currentImage;
    /* An image still loading, replaced once another image is set. */
    public ImageFile pendingImage;
    public Bitmap currentBitmap;
    public int selectedPosition;

    public ImageEditor(Context context) {
        contentView = new FrameLayout(context);
        previewView = new ImageView(context);
        doneButton = new TextView(context);
        doneButton.setText(android.R.string.ok);
        contentView.addView(previewView);
        contentView.addView(doneButton);
        updateButtons(false);
    }

    public void updateButtons(boolean animated) {
        doneButton.setEnabled(currentBitmap != null);
    }

    public void updatePreview() {
        previewView.setImageBitmap(currentBitmap);
    }
}
