/*
 * Colour sources of the glass drawables. A palette holds a background colour and the top and
 * bottom tint strengths (f, g); it is the only kind of GlassColorSource.
 */
package org.telegram.ui.ActionBar;

public final class GlassColors {
    public interface GlassColorProvider {
        int getBackgroundColor();
    }

    public sealed interface GlassColorSource extends GlassColorProvider permits GlassColorPalette {
    }

    public static final class GlassColorPalette implements GlassColorSource {
        public int backgroundColor;
        public float f;
        public float g;

        public GlassColorPalette(int backgroundColor, float f, float g) {
            this.backgroundColor = backgroundColor;
            this.f = f;
            this.g = g;
        }

        @Override
        public int getBackgroundColor() {
            return backgroundColor;
        }
    }
}
