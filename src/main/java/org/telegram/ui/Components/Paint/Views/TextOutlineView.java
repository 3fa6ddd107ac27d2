/*
 * A text entity with an outline of a set width.
 */
package org.telegram.ui.Components.Paint.Views;

public class TextOutlineView {
    public float outlineWidth;

    public void setOutlineWidth(float width) {
        outlineWidth = width;
    }
}
