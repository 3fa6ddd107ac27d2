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

    // Theme setting names, each linked to a pair of others (ThemeKeyMap's default table).
    public static final String pairedKey1 = "paired_key_1";
    public static final String pairedKey1First = "paired_key_1_first";
    public static final String pairedKey1Second = "paired_key_1_second";
    public static final String pairedKey2 = "paired_key_2";
    public static final String pairedKey2First = "paired_key_2_first";
    public static final String pairedKey2Second = "paired_key_2_second";
    public static final String pairedKey3 = "paired_key_3";
    public static final String pairedKey3First = "paired_key_3_first";
    public static final String pairedKey3Second = "paired_key_3_second";
    public static final String pairedKey4 = "paired_key_4";
    public static final String pairedKey4First = "paired_key_4_first";
    public static final String pairedKey4Second = "paired_key_4_second";
    public static final String pairedKey5 = "paired_key_5";
    public static final String pairedKey5First = "paired_key_5_first";
    public static final String pairedKey5Second = "paired_key_5_second";
    public static final String pairedKey6 = "paired_key_6";
    public static final String pairedKey6First = "paired_key_6_first";
    public static final String pairedKey6Second = "paired_key_6_second";
    public static final String pairedKey7 = "paired_key_7";
    public static final String pairedKey7First = "paired_key_7_first";
    public static final String pairedKey7Second = "paired_key_7_second";
    public static final String pairedKey8 = "paired_key_8";
    public static final String pairedKey8First = "paired_key_8_first";
    public static final String pairedKey8Second = "paired_key_8_second";
    public static final String pairedKey9 = "paired_key_9";
    public static final String pairedKey9First = "paired_key_9_first";
    public static final String pairedKey9Second = "paired_key_9_second";
    public static final String pairedKey10 = "paired_key_10";
    public static final String pairedKey10First = "paired_key_10_first";
    public static final String pairedKey10Second = "paired_key_10_second";
    public static final String pairedKey11 = "paired_key_11";
    public static final String pairedKey11First = "paired_key_11_first";
    public static final String pairedKey11Second = "paired_key_11_second";
}
