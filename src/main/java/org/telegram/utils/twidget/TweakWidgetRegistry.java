/*
 * The registry of widgets: widgets by key, the order they were (re)placed in, and the ones shown.
 * update() rebuilds the shown list from the order and hands each shown widget its slot.
 */
package org.telegram.utils.twidget;

import java.util.ArrayList;
import java.util.HashMap;

public final class TweakWidgetRegistry {
    public static final HashMap widgets = new HashMap();
    public static final ArrayList orderedWidgets = new ArrayList();
    public static final ArrayList visibleWidgets = new ArrayList();

    public static void update() {
        visibleWidgets.clear();
        for (Object o : orderedWidgets) {
            TweakWidget widget = (TweakWidget) o;
            if (widget.visible && widget.host != null) {
                visibleWidgets.add(widget);
                widget.host.applySlot(widget.slot);
            }
        }
    }

    /* Deferred steps waiting to run once, on the UI thread or earlier (BoostRunnable kind 8). */
    public static final ArrayList pendingTasks = new ArrayList();
}
