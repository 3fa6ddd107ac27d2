/*
 * An NFT transfer under way: the wallet, the receiver's address, the NFT, the comment and the
 * transfer's dialog.
 */
package org.telegram.ui.Wallet;

import org.telegram.tgnet.tl.TL_wallet;

public class NftTransferCallback {
    public final WalletController wallet;
    public final String address;
    public final TL_wallet.nftItem nft;
    public final String comment;
    public final WalletDialogCallback callback;

    public NftTransferCallback(WalletController wallet, String address, TL_wallet.nftItem nft, String comment, WalletDialogCallback callback) {
        this.wallet = wallet;
        this.address = address;
        this.nft = nft;
        this.comment = comment;
        this.callback = callback;
    }
}
