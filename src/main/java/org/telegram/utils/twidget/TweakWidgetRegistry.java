/*
 * The registry of widgets: widgets by key, the order they were (re)placed in, and the ones shown.
 * update() rebuilds the shown list from the order and hands each shown widget its slot.
 * Widgets embedded in messages are registered by URL: their sessions, the heights their layouts
 * take at a width (and where that height comes from), the frame queues by widget key, the
 * sessions attached to a layout on screen, and which of several layouts drives a session.
 */
package org.telegram.utils.twidget;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.EmbedLayout;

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

    /** Height in dp a widget takes before it has rendered. */
    public static final int PLACEHOLDER_HEIGHT = 100;

    public static final HashMap frameQueues = new HashMap();
    /** Sessions attached to a layout on screen. */
    public static final ArrayList<TweakWidgetSession> attachedSessions = new ArrayList<>();

    public static boolean hasWidget(String url) {
        return widgets.containsKey(url);
    }

    public static TweakWidgetSession getSession(String url) {
        TweakWidget widget = (TweakWidget) widgets.get(url);
        return widget != null ? widget.session : null;
    }

    /** The session's rendered height (rendered at any width), else the placeholder height. */
    public static int getHeight(String url, TweakWidgetSession session, int width) {
        if (session != null && session.renderedHeight > 0) {
            return session.renderedHeight;
        }
        return AndroidUtilities.dp(PLACEHOLDER_HEIGHT);
    }

    /** Where getHeight's answer comes from: "measured" at this width, "cache of width N" (dp) or "placeholder". */
    public static String getHeightSource(String url, TweakWidgetSession session, int width) {
        if (session != null && session.renderedHeight > 0) {
            return session.width == width ? "measured" : "cache of width " + Math.round(session.width / AndroidUtilities.density);
        }
        return "placeholder";
    }

    /** Of the layouts showing a widget, the one made last drives its session; null for none. */
    public static EmbedLayout pickActive(ArrayList<EmbedLayout> layouts) {
        EmbedLayout active = null;
        for (EmbedLayout layout : layouts) {
            if (active == null || layout.instanceId > active.instanceId) {
                active = layout;
            }
        }
        return active;
    }

    public static void attach(TweakWidgetSession session) {
        if (!attachedSessions.contains(session)) {
            attachedSessions.add(session);
        }
    }

    public static void detach(TweakWidgetSession session) {
        attachedSessions.remove(session);
    }
    /* Deferred steps waiting to run once, on the UI thread or earlier (BoostRunnable kind 8). */
    public static final ArrayList pendingTasks = new ArrayList();
}
