/*
 * The app config reload: run asks the server for the app config, and its answer goes back to
 * DispatchRunnable type 22, which applies it and schedules this reload again.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class ConfigHolder implements Runnable {
    public final MessagesController controller;

    public ConfigHolder(MessagesController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.getConnectionsManager().sendRequest(new TLRPC.TL_help_getAppConfig(),
                (response, error) -> AndroidUtilities.runOnUIThread(new DispatchRunnable(controller, response, 22)));
    }
}
