/*
 * Group-call data.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/**
 * Defines group-call data classes. Two result shapes each pair a main list of participants or
 * peers with chats and users lists, all empty at construction. getGroupParticipants carries the
 * call, a string offset and an int limit for paging.
 */
public class TL_phone {

    public static class groupParticipants extends TLObject {
        public ArrayList<TLRPC.GroupCallParticipant> participants = new ArrayList<>();
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
    }

    public static class joinAsPeers extends TLObject {
        public ArrayList<TLRPC.Peer> peers = new ArrayList<>();
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
    }

    public static class getGroupParticipants extends TLObject {
        public TLRPC.InputGroupCall call;
        public String offset;
        public int limit;
    }
}
