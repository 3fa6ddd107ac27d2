/*
 * A theme's colour editor: one row id for each colour it edits, the colours, and the preview
 * that shows them. A changed colour marks the theme as edited.
 */
package org.telegram.ui.Components;

public class ThemeColorsEditor {
    public int backgroundRow;
    public int textRow = 1;
    public int accentRow = 2;
    public int secondaryRow = 3;
    public int linkRow = 4;
    public int iconRow = 5;
    public int outBubbleRow = 6;
    public int inBubbleRow = 7;
    public int outTextRow = 8;
    public int inTextRow = 9;
    public int headerRow = 10;
    public int dividerRow = 11;

    public int backgroundColor;
    public int textColor;
    public int accentColor;
    public int secondaryColor;
    public int linkColor;
    public int iconColor;
    public int outBubbleColor;
    public int inBubbleColor;
    public int outTextColor;
    public int inTextColor;
    public int headerColor;
    public int dividerColor;

    public ThemePreviewView previewView;
    public boolean edited;

    public void onColorsChanged() {
        edited = true;
    }
}
