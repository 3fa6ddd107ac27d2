/*
 * The sessions open with remote widgets, by the key of what they show.
 */
package org.telegram.utils.twidget;

import java.util.concurrent.ConcurrentHashMap;

public class WidgetConnection {
    public final ConcurrentHashMap<Long, WidgetSession> sessions = new ConcurrentHashMap<>();
}
