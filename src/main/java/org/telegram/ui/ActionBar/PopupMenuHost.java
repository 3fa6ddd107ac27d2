/*
 * A view that anchors ActionBarMenuContainer popups: it tells where the anchor sits, gives the
 * glass and colours, and hears when a popup opens or closes.
 */
package org.telegram.ui.ActionBar;

import android.graphics.RectF;
import android.view.View;

import java.util.HashSet;

import org.telegram.messenger.GlassEffect;

public interface PopupMenuHost {
    boolean canShowMenuOverlay();

    void addColorKeys(HashSet set);

    boolean hasMenuRise();

    /** Fills rect with the anchor in the host view's coordinates; true when the popup morphs out of it. */
    boolean computeOverlayBounds(ActionBarMenuItem item, RectF rect);

    boolean hasMenuGlassStroke();

    GlassEffect.GlassDrawable createMenuOverlayGlass(ActionBarMenuContainer container);

    void setOpenMenuOverlay(ActionBarMenuContainer overlay, ActionBarMenuItem item);

    int getButtonsGlassBackgroundColor();

    GlassColors.GlassColorProvider getButtonsGlassColorProvider();

    GlassColors.GlassColorProvider getMenuGlassColorProvider();

    View getMenuHostView();

    ActionBarDelegate getMenuResourcesProvider();

    int getMenuRise();

    View getMenuView();

    ActionBarMenuContainer getOpenMenuOverlay();

    void setMenuGlassFrostedProgress(float progress);
}
