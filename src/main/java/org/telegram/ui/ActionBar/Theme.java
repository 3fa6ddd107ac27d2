/*
 * Colour keys and the default palette. Each key_* is an index that key() hands out in
 * order while registering the key's default colour, so keys never collide; getColor
 * answers a provider's colour first, then the palette's.
 */
package org.telegram.ui.ActionBar;

import java.util.Arrays;

public class Theme {

    private static int[] defaultColors = new int[64];
    private static int keyCount;

    private static synchronized int key(int defaultColor) {
        if (keyCount == defaultColors.length) {
            defaultColors = Arrays.copyOf(defaultColors, keyCount * 2);
        }
        defaultColors[keyCount] = defaultColor;
        return keyCount++;
    }

    public static final int key_windowBackgroundWhite = key(0xffffffff);
    public static final int key_windowBackgroundWhiteBlackText = key(0xff222222);
    public static final int key_windowBackgroundWhiteGrayText = key(0xff8a8a8a);

    public static int getColor(int key) {
        return key >= 0 && key < keyCount ? defaultColors[key] : 0xffff0000;
    }

    public static int getColor(int key, ActionBarDelegate provider) {
        if (provider != null) {
            return provider.getColor(key);
        }
        return getColor(key);
    }

    public static int applyAlpha(float factor, int color) {
        return (color & 0x00ffffff) | (Math.max(0, Math.min(255, Math.round((color >>> 24) * factor))) << 24);
    }

    public static int multAlpha(float factor, int color) {
        return applyAlpha(factor, color);
    }

    public static final int colorKeyIncoming = key(0xffffffff);
    public static final int colorKeyOutgoing = key(0xffe1ffc7);
}
