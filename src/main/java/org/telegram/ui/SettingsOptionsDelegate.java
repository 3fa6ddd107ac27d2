/*
 * The OptionsCell owner of a settings screen: the options apply to its parent's settings.
 */
package org.telegram.ui;

import org.telegram.ui.Cells.OptionsCellDelegate;

public class SettingsOptionsDelegate implements OptionsCellDelegate {
    public final SettingsFragment parent;

    public SettingsOptionsDelegate(SettingsFragment parent) {
        this.parent = parent;
    }
}
