/*
 * One registered widget in TweakWidgetRegistry: the host that shows it, the slot it takes and
 * whether it should be visible.
 */
package org.telegram.utils.twidget;

public class TweakWidget {
    public WidgetHost host;
    public int slot;
    public boolean visible;
}
