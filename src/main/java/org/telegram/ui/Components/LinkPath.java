/*
 * The outline of a run of text (a link, a marked run, a loading highlight), built from the
 * rectangles that Layout.getSelectionPath adds, shifted by offsetY, with rounded corners when
 * drawn through createPathEffect.
 */
package org.telegram.ui.Components;

import android.graphics.CornerPathEffect;
import android.graphics.Path;
import android.text.Layout;

import org.telegram.messenger.AndroidUtilities;

public class LinkPath extends Path {

    public boolean finished = true;
    public boolean rounded;
    public int offsetY;
    public Layout layout;
    public int start;
    public float yOffset;
    public final int type;

    public LinkPath(int type) {
        this.type = type;
    }

    public void setLayout(Layout layout, int start, float yOffset) {
        this.layout = layout;
        this.start = start;
        this.yOffset = yOffset;
    }

    @Override
    public void addRect(float left, float top, float right, float bottom, Direction dir) {
        super.addRect(left, top + yOffset + offsetY, right, bottom + yOffset + offsetY, dir);
    }

    public void build() {
        finished = true;
    }

    public static CornerPathEffect createPathEffect() {
        return new CornerPathEffect(AndroidUtilities.dp(4));
    }
}
