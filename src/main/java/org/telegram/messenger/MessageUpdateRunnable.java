/*
 * The UI step after a sent message got its server id (DispatchRunnable type 12): result holds the
 * dialog id and the old message id that MessagesStorage.updateMessageStateAndId returned, and
 * observers hear that the server received the message under its new id.
 */
package org.telegram.messenger;

import org.telegram.tgnet.tl.TL_update;

public final class MessageUpdateRunnable implements Runnable {
    public final int type;
    public final BaseController controller;
    public final long[] result;
    public final TL_update.TL_updateMessageID update;

    public MessageUpdateRunnable(BaseController controller, long[] result, TL_update.TL_updateMessageID update, int type) {
        this.controller = controller;
        this.result = result;
        this.update = update;
        this.type = type;
    }

    @Override
    public void run() {
        controller.getNotificationCenter().postNotificationName(NotificationCenter.messageReceivedByServer, (int) result[1], update.id, null, result[0], 0L, -1, false);
    }
}
