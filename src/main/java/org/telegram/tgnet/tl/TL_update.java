/*
 * Updates that the server pushes, with the fields the app reads.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/**
 * Defines update types as field-only subclasses of TLRPC.Update, so one handler can take any of
 * them as an Update and branch on its runtime class. Some name their target by a numeric id such
 * as user_id, channel_id or gift_id, others by a Peer or an InputGroupCall.
 */
public class TL_update {

    public static class TL_updateNewMessage extends TLRPC.Update {
        public TLRPC.Message message;
    }

    /**
     * Keeps an int message id and a long random_id side by side as two independent fields.
     */
    public static class TL_updateMessageID extends TLRPC.Update {
        public int id;
        public long random_id;
    }

    public static class TL_updateChannel extends TLRPC.Update {
        public long channel_id;
    }

    public static class TL_updateMessageReactions extends TLRPC.Update {
        public boolean updateUnreadState;
    }

    public static class TL_updateServiceNotification extends TLRPC.Update {
        public String type;
        public String message;
    }

    public static class TL_updateGroupCallMessage extends TLRPC.Update {
        public TLRPC.InputGroupCall call;
    }

    public static class TL_updateDeleteGroupCallMessages extends TLRPC.Update {
        public TLRPC.InputGroupCall call;
    }

    /**
     * peer_id here is a Peer object, unlike the long user_id of the user updates below, so code
     * reading it gets an object, not a number.
     */
    public static class TL_updatePeerBlocked extends TLRPC.Update {
        public TLRPC.Peer peer_id;
        public boolean blocked;
    }

    public static class TL_updatePeerSettings extends TLRPC.Update {
        public TLRPC.Peer peer;
        public TLRPC.PeerSettings settings;
    }

    public static class TL_updateUserName extends TLRPC.Update {
        public long user_id;
        public String first_name;
        public String last_name;
        public ArrayList<TLRPC.TL_username> usernames = new ArrayList<>();
    }

    public static class TL_updateUserPhone extends TLRPC.Update {
        public long user_id;
        public String phone;
    }

    public static class TL_updateUserPhoto extends TLRPC.Update {
        public long user_id;
        public int date;
        public TLRPC.UserProfilePhoto photo;
        public boolean previous;
    }

    public static class TL_updateSentWalletTransaction extends TLRPC.Update {
        public String msg_hash;
    }

    /**
     * This update and the next share gift_id but carry different state types: the general
     * StarGiftAuctionState with its version, and the per-user TL_StarGiftAuctionUserState with
     * bid_amount and acquired_count.
     */
    public static class TL_updateStarGiftAuctionState extends TLRPC.Update {
        public long gift_id;
        public TL_stars.StarGiftAuctionState state;
    }

    public static class TL_updateStarGiftAuctionUserState extends TLRPC.Update {
        public long gift_id;
        public TL_stars.TL_StarGiftAuctionUserState user_state;
    }
}
