/*
 * One running embedded widget: the size, insets, theme and density it is laid out with, the height
 * and content it last rendered, its loader, a snapshot kept from an earlier run, and the renderer
 * that draws it.
 */
package org.telegram.utils.twidget;

import org.telegram.ui.Components.EmbedRenderer;

public class TweakWidgetSession {
    public final int id;
    /** Width in pixels it is laid out at. */
    public int width;
    /** Space kept free for the message time, in dp: above it and beside it. */
    public float topInset;
    public float sideInset;
    public int[] theme;
    public float density;
    /** Height in pixels of the last rendered layout, 0 before the first one. */
    public int renderedHeight;
    public boolean hasContent;
    public TweakWidgetLoader loader;
    public TweakSnapshot cachedSnapshot;
    public EmbedRenderer renderer;

    public TweakWidgetSession(int id) {
        this.id = id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setInsets(float top, float side, boolean animated) {
        topInset = top;
        sideInset = side;
    }

    public void setTheme(int[] theme) {
        this.theme = theme;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    /** The loader's snapshot once it has one, else the one kept from an earlier run. */
    public TweakSnapshot getSnapshot() {
        TweakSnapshot snapshot = loader != null ? loader.result : null;
        return snapshot != null ? snapshot : cachedSnapshot;
    }
}
