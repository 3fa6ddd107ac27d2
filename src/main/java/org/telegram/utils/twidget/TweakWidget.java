/*
 * One registered widget in TweakWidgetRegistry: the host that shows it, the slot it takes and
 * whether it should be visible. For a widget embedded in messages (by its URL) it also holds the
 * running session, the layouts on screen that show it, the one of them that drives the session,
 * and whether the widget's popup is open.
 */
package org.telegram.utils.twidget;

import java.util.ArrayList;

import org.telegram.ui.Components.EmbedLayout;

public class TweakWidget {
    public WidgetHost host;
    public int slot;
    public boolean visible;

    /** The key its frames are queued under in TweakWidgetRegistry.frameQueues. */
    public String key;
    public TweakWidgetSession session;
    /** The layout constructed last for this widget. */
    public EmbedLayout layout;
    public final ArrayList<EmbedLayout> layouts = new ArrayList<>();
    public EmbedLayout activeLayout;
    public boolean popupOpen;

    public String getKey() {
        return key;
    }
}
