/*
 * Holds the image editor whose image a picked photo replaces.
 */
package org.telegram.ui;

public class ImageEditorHolder {
    public final ImageEditor editor;

    public ImageEditorHolder(ImageEditor editor) {
        this.editor = editor;
    }
}
