/*
 * Factories of the glass drawables drawn behind action bar buttons and menus.
 */
package org.telegram.ui.ActionBar;

import android.view.View;

import org.telegram.messenger.GlassEffect;

public final class GlassBackgrounds {
    public interface DrawableFactory {
        GlassEffect.GlassDrawable create(View owner, Object source, boolean stroke);
    }
}
