/*
 * Factories of the glass drawables drawn behind action bar buttons, menus and bars.
 */
package org.telegram.ui.ActionBar;

import android.view.View;

import org.telegram.messenger.GlassEffect;

public final class GlassBackgrounds {
    public interface DrawableFactory {
        GlassEffect.GlassDrawable create(View owner, GlassColors.GlassColorProvider colors, boolean stroke);
    }

    /** Makes plain glass: a rounded fill in the provider's background colour. */
    public static final class PlainGlassFactory implements DrawableFactory {
        @Override
        public GlassEffect.GlassDrawable create(View owner, GlassColors.GlassColorProvider colors, boolean stroke) {
            GlassEffect.GlassDrawable drawable = new GlassEffect.GlassDrawable();
            drawable.setColorProvider(colors);
            return drawable;
        }
    }
}
