/*
 * All colour bindings of one view, kept as its R.id.theme_bind tag: six fixed slots (text, hint,
 * link, highlight, background colour, image filter), the drawable filters, one background
 * drawable with its colour and ripple bindings, and the items keyed by kind.
 */
package org.telegram.ui.ActionBar;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class ViewThemeBindings {

    public final ThemeDescription[] slots = new ThemeDescription[6];
    public ArrayList<ThemeDescription> filters;
    public Drawable background;
    public ThemeDescription backgroundDescriptor;
    public ThemeDescription rippleDescriptor;
    public ArrayList<ThemeDescription> items;
}
