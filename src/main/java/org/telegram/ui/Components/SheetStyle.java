/*
 * The colours of a sheet shown during a call: style 1 is the dark call palette; other keys keep
 * the theme's colours.
 */
package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;

public class SheetStyle implements ActionBarDelegate {

    public final int style;

    public SheetStyle(int style) {
        this.style = style;
    }

    @Override
    public int getColor(int key) {
        if (style == 1) {
            if (key == Theme.key_dialogBackground || key == Theme.navigationBarColorKey) {
                return 0xff1c2229;
            }
            if (key == Theme.key_dialogText || key == Theme.dialogTextColorKey) {
                return 0xffffffff;
            }
        }
        return Theme.getColor(key);
    }
}
