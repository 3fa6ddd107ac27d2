/*
 * Stars data: balances, subscriptions, gifts and gift auctions, with the fields the app uses.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/**
 * Defines stars and gift data as field-only TLObject classes. StarsAmount holds a long amount;
 * TL_starsAmount adds an int nanos, while TL_starsTonAmount adds nothing. StarsStatus lists chats
 * and users next to its history. The auction classes carry ids, versions and per-user bid figures.
 */
public class TL_stars {

    public static class StarsAmount extends TLObject {
        public long amount;
    }

    public static class StarsStatus extends TLObject {
        /**
         * flags is a plain int here; nothing in this class derives it from the other fields or
         * checks it against them.
         */
        public int flags;
        public StarsAmount balance;
        public ArrayList<TLObject> history = new ArrayList<>();
        public String next_offset;
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
    }

    /** Asks for the stars balance and history of a peer; the answer is a StarsStatus. */
    public static class TL_getStarsStatus extends TLObject {
        public TLRPC.InputPeer peer;
    }

    public static class StarsSubscription extends TLObject {
        public String id;
    }

    public static class TL_fulfillStarsSubscription extends TLObject {
        public TLRPC.InputPeer peer;
        public String subscription_id;
    }

    public static class StarGift extends TLObject {
        public long id;
    }

    public static class TL_starGiftUnique extends StarGift {
    }

    public static class InputSavedStarGift extends TLObject {
    }

    public static class StarGiftAuctionState extends TLObject {
        public int version;
    }

    public static class TL_StarGiftAuctionUserState extends TLObject {
        public long bid_amount;
        public int acquired_count;
    }

    public static class TL_inputStarGiftAuction extends TLObject {
        public long gift_id;
    }

    public static class getStarGiftUpgradeAttributes extends TLObject {
        public long gift_id;
    }

    /**
     * Code that needs nanos must check for this subclass, since a StarsAmount of any other form
     * has no such field.
     */
    public static class TL_starsAmount extends StarsAmount {
        public int nanos;
    }

    public static class TL_starsTonAmount extends StarsAmount {
    }

    /** The state of an auction that has ended. */
    public static class TL_starGiftAuctionStateFinished extends StarGiftAuctionState {
    }
}
