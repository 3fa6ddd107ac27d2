/*
 * Bundles four unrelated deferred tasks into one Runnable. The type, fixed by which constructor
 * was used, selects what run does with seven generic slots plus an int. Each constructor writes
 * its arguments into the slots first to seventh, and run casts them back to the same types, so a
 * slot's meaning depends on the type. Type 0 forwards to MediaController.processVideoConvert, type
 * 1 shows an authorization form, type 2 signs data for a wallet account and reports on the UI
 * thread, and type 3 starts a wallet or NFT transfer.
 */
package org.telegram.messenger;

import android.widget.TextView;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ExternalActionActivity;
import org.telegram.ui.Wallet.WalletEngine2;
import org.telegram.ui.AuthorizationFormActivity;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.Wallet.NftTransferCallback;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletDialogCallback;
import org.telegram.ui.Wallet.WalletController;
import org.telegram.ui.Wallet.WalletErrorFormatter;
import org.telegram.ui.Wallet.WalletRunnable;
import org.telegram.ui.Wallet.WalletSignCallback;
import org.telegram.ui.Wallet.WalletSigner;

public final class MultiTaskRunnable3 implements Runnable {
    /**
     * Set only by the constructors, to 0, 1, 2 or 3. Run treats any value other than 0 to 2 as
     * type 3.
     */
    public final int type;
    /**
     * For type 0 this is the first argument passed to processVideoConvert. Types 1 and 3 use it as
     * the account index, and type 2 passes it as the last argument of signData.
     */
    public final int number;
    public final Object first;
    /**
     * Serializable covers the String placed here by types 0 to 2 and the TextView array placed
     * here by type 3, since Java arrays are Serializable.
     */
    public final Serializable second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * Type 0 constructor: the arguments land in the slots in declaration order, matching the casts
     * in run.
     */
    public MultiTaskRunnable3(int number, File first, String second, ActionBarDialog third, boolean[] fourth, String fifth,
            AiResultCallback sixth, boolean[] seventh) {
        this.type = 0;
        this.number = number;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final void run() {
        // Each case casts the slots to its own types.
        switch (this.type) {
            case 0:
                MediaController.processVideoConvert(this.number, (File) this.first, (String) this.second, (ActionBarDialog) this.third, (boolean[]) this.fourth, (String) this.fifth, (AiResultCallback) this.sixth, (boolean[]) this.seventh);
                return;
            case 1: {
                int account = this.number;
                ExternalActionActivity externalActionActivity = (ExternalActionActivity) this.first;
                ActionBarDialog actionBarDialog = (ActionBarDialog) this.third;
                TLObject tLObject = (TLObject) this.fourth;
                TL_account.authorizationForm authorizationForm = (TL_account.authorizationForm) this.seventh;
                TL_account.getAuthorizationForm getAuthorizationForm = (TL_account.getAuthorizationForm) this.sixth;
                String firstText = (String) this.second;
                String secondText = (String) this.fifth;
                // The progress dialog is dismissed whether or not a password arrived. If
                // dismissing fails, the error is logged and the flow continues.
                try {
                    actionBarDialog.dismiss();
                } catch (Exception e) {
                    FileLog.e(e);
                }
                // A null fourth slot means there is no password object, and then closing the
                // dialog is the only visible effect.
                if (tLObject != null) {
                    TL_account.Password password = (TL_account.Password) tLObject;
                    MessagesController.getInstance(account).putUsers(authorizationForm.users, false);
                    // The form's users are put into MessagesController before the screen is built.
                    // The two texts come from the second and fifth slots.
                    final AuthorizationFormActivity authorizationFormActivity = new AuthorizationFormActivity(5, getAuthorizationForm.bot_id, getAuthorizationForm.scope, getAuthorizationForm.public_key, firstText, secondText, null, authorizationForm, password);
                    authorizationFormActivity.fromExternal = true;
                    // On tablets the fragment goes onto the tablet layout and the progress view
                    // keeps its state. On phones it goes onto the phone layout and the progress
                    // view is set to View.GONE.
                    if (AndroidUtilities.isTabletMode(false)) {
                        externalActionActivity.tabletLayout.presentFragment(authorizationFormActivity, -1);
                    } else {
                        externalActionActivity.phoneLayout.presentFragment(authorizationFormActivity, -1);
                    }
                    if (!AndroidUtilities.isTabletMode(false)) {
                        externalActionActivity.progressView.setVisibility(8);
                    }
                    // The phone layout always shows its last fragment, and the tablet layout does
                    // so too on tablets only.
                    externalActionActivity.phoneLayout.showLastFragment();
                    if (AndroidUtilities.isTabletMode(false)) {
                        externalActionActivity.tabletLayout.showLastFragment();
                    }
                }
                return;
            }
            case 2: {
                WalletAccount walletAccount = (WalletAccount) this.first;
                String address = (String) this.second;
                byte[] data = (byte[]) this.third;
                JSONObject request = (JSONObject) this.fourth;
                String domain = (String) this.fifth;
                WalletSignCallback walletSignCallback = (WalletSignCallback) this.seventh;
                WalletController walletManager = (WalletController) this.sixth;
                JSONObject jSONObject = null;
                byte[] signature;
                String error;
                // signData produces the JSON result and signPayload a signature over the same
                // string and bytes. If signData throws, jSONObject stays null. If only signPayload
                // throws, jSONObject keeps its result. In both cases the error becomes a message
                // and signature is null.
                try {
                    jSONObject = WalletEngine2.signData(walletAccount, WalletSigner.getDefault(), address, data, request, domain, this.number);
                    signature = WalletSigner.signPayload(walletAccount, address, data);
                    error = null;
                } catch (Exception e) {
                    error = WalletErrorFormatter.describe("widget sign data", e);
                    signature = null;
                } finally {
                    // The account is closed on every path, success or failure, before the outcome
                    // is handed off.
                    walletAccount.close();
                }
                // The JSON result, error, callback, manager, inputs and signature are delivered
                // together in a runnable posted to the UI thread, with 13 selecting that
                // runnable's branch.
                AndroidUtilities.runOnUIThread(new com.applovin.impl.mediation.RequestResultStep(jSONObject, error, walletSignCallback, walletManager, address, data, signature, 13));
                return;
            }
            default: {
                Runnable[] handle = (Runnable[]) this.first;
                TextView[] textViews = (TextView[]) this.second;
                ActionBarDelegate actionBarDelegate = (ActionBarDelegate) this.fifth;
                int account = this.number;
                TL_wallet.walletTransaction transaction = (TL_wallet.walletTransaction) this.third;
                String[] comment = (String[]) this.seventh;
                boolean[] attachPayload = (boolean[]) this.fourth;
                byte[] payload = (byte[]) this.sixth;
                // Any runnable left in handle[0] by an earlier run is run before the new
                // transfer starts. The new handle overwrites it at the end, so the array always
                // holds the runnable for the most recent transfer.
                Runnable previous = handle[0];
                if (previous != null) {
                    previous.run();
                }
                WalletDialogCallback dialogCallback = new WalletDialogCallback(account, 0, textViews, actionBarDelegate, handle);
                WalletController walletManager = WalletController.getInstance(account);
                TL_wallet.nftItem nft = transaction.nft;
                WalletRunnable walletRunnable;
                // An NFT on the transaction selects the NFT path, started on the manager and
                // wrapped in a WalletRunnable of kind 1. Otherwise a plain transfer of the amount
                // is sent with the text in comment[0], and the bytes are attached only when
                // attachPayload[0] is true.
                if (nft != null) {
                    NftTransferCallback nftTransferCallback = new NftTransferCallback(walletManager, transaction.peer.address, nft, comment[0], dialogCallback);
                    walletManager.startNftTransfer(nftTransferCallback);
                    walletRunnable = new WalletRunnable(nftTransferCallback, 1);
                } else {
                    walletRunnable = walletManager.sendTransfer(transaction.peer.address, transaction.amount, comment[0], attachPayload[0] ? payload : null, dialogCallback);
                }
                handle[0] = walletRunnable;
                return;
            }
        }
    }

    /**
     * Type 1 constructor. The slots are filled out of order: the password object goes in fourth,
     * the form in seventh and the request in sixth, matching the casts in run.
     */
    public MultiTaskRunnable3(ExternalActionActivity first, ActionBarDialog third, TLObject fourth, int number,
            TL_account.authorizationForm seventh, TL_account.getAuthorizationForm sixth, String second, String fifth) {
        this.type = 1;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.number = number;
        this.seventh = seventh;
        this.sixth = sixth;
        this.second = second;
        this.fifth = fifth;
    }

    /**
     * Type 2 constructor: the sign callback goes to seventh and the manager to sixth.
     */
    public MultiTaskRunnable3(WalletAccount first, String second, byte[] third, JSONObject fourth, String fifth, int number,
            WalletSignCallback seventh, WalletController sixth) {
        this.type = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.number = number;
        this.seventh = seventh;
        this.sixth = sixth;
    }

    /**
     * Type 3 constructor. The Runnable, String, boolean and TextView arrays are held by reference,
     * so run reads their current contents and writes the new handle back into the Runnable array.
     */
    public MultiTaskRunnable3(Runnable[] first, TextView[] second, int number, ActionBarDelegate fifth,
            TL_wallet.walletTransaction third, String[] seventh, boolean[] fourth, byte[] sixth) {
        this.type = 3;
        this.first = first;
        this.second = second;
        this.number = number;
        this.fifth = fifth;
        this.third = third;
        this.seventh = seventh;
        this.fourth = fourth;
        this.sixth = sixth;
    }
}
