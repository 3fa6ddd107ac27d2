/*
 * The colour picker of a theme editor, in the part its delegate reads: the editor it colours.
 */
package org.telegram.ui.Components;

public class ColorPickerHolder {
    public ThemeColorsEditor editor;
}
