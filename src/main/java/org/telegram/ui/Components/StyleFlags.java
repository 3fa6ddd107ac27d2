/*
 * A run of text style: flags holds the style bits (1 bold, 2 italic, 4 monospace, 8 strike,
 * 0x10 underline, 0x100 spoiler).
 */
package org.telegram.ui.Components;

public class StyleFlags {

    public static final int FLAG_STYLE_BOLD = 1;
    public static final int FLAG_STYLE_ITALIC = 2;
    public static final int FLAG_STYLE_MONO = 4;
    public static final int FLAG_STYLE_STRIKE = 8;
    public static final int FLAG_STYLE_UNDERLINE = 0x10;
    public static final int FLAG_STYLE_SPOILER = 0x100;

    public int flags;

    public StyleFlags(int flags) {
        this.flags = flags;
    }
}
