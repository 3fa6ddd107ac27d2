/*
 * The web app side of a QR scan: the popup text the app asked for, whether the popup shows, when
 * a code was last read, and the events sent back to the web app.
 */
package org.telegram.ui.web;

import org.json.JSONObject;

public class WebAppScanHost {

    public String qrPopupText;
    public boolean qrPopupShown;
    public long qrReceivedTime;
    public String lastEventType;
    public JSONObject lastEventData;

    public void sendEvent(String eventType, JSONObject eventData) {
        lastEventType = eventType;
        lastEventData = eventData;
    }
}
