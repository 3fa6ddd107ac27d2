/*
 * The UI step of a reply that answers a list of asked items (MultiResponseDelegate type 7): the
 * reply's users and chats join MessagesController's maps.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class ResponseListTask implements Runnable {
    public final int type;
    public final MessagesController controller;
    public final TLObject response;
    public final ArrayList list;

    public ResponseListTask(MessagesController controller, TLObject response, ArrayList list, int type) {
        this.controller = controller;
        this.response = response;
        this.list = list;
        this.type = type;
    }

    @Override
    public void run() {
        if (response instanceof TLRPC.Updates) {
            controller.putUsers(((TLRPC.Updates) response).users, false);
            controller.putChats(((TLRPC.Updates) response).chats, false);
        }
    }
}
