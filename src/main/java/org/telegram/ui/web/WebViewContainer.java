/*
 * Holds a bot's web page and passes events to it. The page itself (a WebView running the bot's
 * script) is not part of this commit: notifyEvent keeps the events sent, in order, for the page to
 * read.
 */
package org.telegram.ui.web;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WebViewContainer {
    public long lastClickTime;
    public final List<String> events = new ArrayList<>();

    public void notifyEvent(String event, JSONObject data) {
        events.add(data == null ? event : event + " " + data);
    }
}
