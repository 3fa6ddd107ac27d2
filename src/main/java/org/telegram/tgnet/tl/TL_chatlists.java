/*
 * Chat-list (folder) invites.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/**
 * Groups one TLObject that carries an invites list alongside chats and users lists; all three
 * start as empty ArrayLists, never null on construction.
 */
public class TL_chatlists {

    public static class TL_chatlists_exportedInvites extends TLObject {
        public ArrayList<TLObject> invites = new ArrayList<>();
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
    }
}
