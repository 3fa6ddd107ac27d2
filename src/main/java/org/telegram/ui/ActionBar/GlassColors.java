/*
 * Colour sources of the glass drawables. A palette holds a background colour and the top and
 * bottom tint strengths; it is the only kind of GlassColorSource.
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
        public float topStrength;
        public float bottomStrength;

        public GlassColorPalette(int backgroundColor, float topStrength, float bottomStrength) {
            this.backgroundColor = backgroundColor;
            this.topStrength = topStrength;
            this.bottomStrength = bottomStrength;
        }

        @Override
        public int getBackgroundColor() {
            return backgroundColor;
        }
    }
}
