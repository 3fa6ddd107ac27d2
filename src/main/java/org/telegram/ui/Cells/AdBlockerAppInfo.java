/*
 * An app as the ad blocker's list shows it: its name, its description and its icon (null for
 * the default icon).
 */
package org.telegram.ui.Cells;

import android.graphics.drawable.Drawable;

public class AdBlockerAppInfo {

    public String name;
    public String description;
    public Drawable icon;

    public AdBlockerAppInfo(String name, String description, Drawable icon) {
        this.name = name;
        this.description = description;
        this.icon = icon;
    }
}
