/*
 * RequestDelegate that routes a network reply to one of three static MediaDataController handlers
 * based on mode. Each handler receives the same preferences, controller, response and error.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class MediaDataRequestDelegate implements RequestDelegate {

    public final int mode;
    public final MediaDataController controller;
    public final SharedPreferences preferences;

    public MediaDataRequestDelegate(MediaDataController controller, SharedPreferences preferences, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.preferences = preferences;
    }

    @Override
    public final void run(TLObject response, final TLRPC.TL_error error) {
        // 0 applies the response and 1 stores it; any other value, not just 2, takes the sync
        // path.
        switch (mode) {
            case 0:
                MediaDataController.applyResponse(preferences, controller, response, error);
                break;
            case 1:
                MediaDataController.storeResponse(preferences, controller, response, error);
                break;
            default:
                MediaDataController.syncResponse(preferences, controller, response, error);
                break;
        }
    }
}
