/*
 * Wallet data: transactions, transfers and wallet connections, with the fields the app uses.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/**
 * Defines wallet data classes. walletTransaction records an amount, date, status flags, a plain or
 * encrypted comment, a counterparty and an NFT item, and walletTransactions lists them. Other
 * classes hold a transfer's bytes and a connection's session and body strings.
 */
public class TL_wallet {

    public static class WalletTransactionPeer extends TLObject {
        public String address;
        public long user_id;
    }

    public static class walletTransactionPeerUser extends WalletTransactionPeer {
    }

    public static class nftItem extends TLObject {
    }

    public static class walletTransaction extends TLObject {
        public String id;
        public long random_id;
        public int date;
        public long amount;
        /**
         * incoming, pending, failed and preview are separate booleans, so any mix of them can be
         * set; nothing here makes pending and failed exclusive.
         */
        public boolean incoming;
        public boolean pending;
        public boolean failed;
        public boolean preview;
        public String comment;
        public byte[] comment_encrypted;
        public boolean comment_encrypted_preparing;
        public WalletTransactionPeer peer;
        public nftItem nft;
    }

    public static class sendTransfer extends TLObject {
        public byte[] data_normal;
    }

    public static class tonConnectPending extends TLObject {
        public String session;
    }

    public static class tonConnectRequest extends TLObject {
        public String body;
    }

    public static class walletTransactions extends TLObject {
        public java.util.ArrayList<walletTransaction> transactions = new java.util.ArrayList<>();
    }
}
