/*
 * A view that anchors ActionBarMenuContainer popups: it tells where the anchor sits, gives the
 * glass and colours, and hears when a popup opens or closes. The container calls the short names
 * (a, b, c, e, f), which stand for the named members.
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

    default boolean a() {
        return canShowMenuOverlay();
    }

    default boolean b() {
        return hasMenuRise();
    }

    default boolean c(ActionBarMenuItem item, RectF rect) {
        return computeOverlayBounds(item, rect);
    }

    default GlassEffect.GlassDrawable e(ActionBarMenuContainer container) {
        return createMenuOverlayGlass(container);
    }

    default void f(ActionBarMenuContainer overlay, ActionBarMenuItem item) {
        setOpenMenuOverlay(overlay, item);
    }
}
