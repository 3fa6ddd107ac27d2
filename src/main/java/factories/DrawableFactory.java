/*
 * Makes the glass backgrounds of floating panels.
 */
package factories;

import android.view.View;

import colors.GlassColorProvider;
import drawables.GlassDrawable;

public class DrawableFactory {

    public GlassDrawable createBackground(View view, GlassColorProvider colors, boolean blur) {
        return new GlassDrawable(colors);
    }
}
