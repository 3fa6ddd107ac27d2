/*
 * A Runnable that stores the arguments of one of three deferred actions in shared untyped fields
 * and replays them when run. Kind 0 handles a join-as-peers response, kind 1 decodes a TonConnect
 * request and posts the outcome to the UI thread, and kind 2 dismisses a dialog and opens a
 * PreparedMessageSheet. Each constructor fixes kind and a field layout, and run() casts the fields
 * back using that same layout, so a field's meaning depends entirely on kind.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;

import org.json.JSONObject;
import org.telegram.messenger.AccountInfo;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_phone;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.ActionBar.BaseFragment;

// Deferred action; kind selects which constructor's arguments run() works with.
public final class PendingTask implements Runnable {
    public final int kind;
    /**
     * Fields are reused across kinds. For example, files holds an AccountInfo for kind 0, a
     * tonConnectRequest for kind 1 and a File[] for kind 2.
     */
    public final Object target;
    public final TLObject response;
    public final Object files;
    public final Object callback;
    public final Object anchor;
    public final Object peer;
    public final Object context;
    /**
     * For kind 0 this is the dialog id that is cached and passed to JoinAsAlert; for kinds 1 and 2
     * it is passed on unchanged.
     */
    public final long time;
    /**
     * Holds the timeout passed to JoinAsAlert.show for kind 0 and the batch for kind 1; for kind 2
     * it is passed as the account argument of PreparedMessageSheet.
     */
    public final int index;

    /**
     * Kind 0 layout: account goes in files, the join callback in callback, the fragment in anchor
     * and the timeout in index.
     */
    public PendingTask(ActionBarDialog dialog, TLObject response, AccountInfo account,
                       JoinAsCallback dialogPicker, long time, Context context, BaseFragment parentFragment,
                       int timeout, TLRPC.Peer peer) {
        this.kind = 0;
        this.target = dialog;
        this.response = response;
        this.files = account;
        this.callback = dialogPicker;
        this.time = time;
        this.context = context;
        this.anchor = parentFragment;
        this.index = timeout;
        this.peer = peer;
    }

    /**
     * Kind 1 layout: the request goes in files, the session in callback, the token in context, the
     * body in anchor and the cancel callback in peer.
     */
    public PendingTask(org.telegram.ui.Wallet.TonConnectController wallet, TL_wallet.tonConnectPending pendingRequest,
                       TL_wallet.tonConnectRequest request, org.telegram.ui.Wallet.TonConnectSession connection,
                       String token, byte[] body, org.telegram.messenger.ResultCallback cancelCallback,
                       long time, int batch) {
        this.kind = 1;
        this.target = wallet;
        this.response = pendingRequest;
        this.files = request;
        this.callback = connection;
        this.context = token;
        this.anchor = body;
        this.peer = cancelCallback;
        this.time = time;
        this.index = batch;
    }

    /**
     * Kind 2 layout: the prepared message goes in response, the files array in files, the web view
     * delegate in anchor and the response callback in peer.
     */
    public PendingTask(ActionBarDialog dialog, Context context, int timeout, long time,
                       TLRPC.TL_messages_preparedInlineMessage response, File[] files,
                       ActionBarDelegate callback, org.telegram.ui.web.WebViewDelegate embed,
                       org.telegram.tgnet.ResponseCallback resourcesProvider) {
        this.kind = 2;
        this.target = dialog;
        this.context = context;
        this.index = timeout;
        this.time = time;
        this.response = response;
        this.files = files;
        this.callback = callback;
        this.anchor = embed;
        this.peer = resourcesProvider;
    }

    @Override
    public final void run() {
        int batch;
        switch (this.kind) {
            case 0: {
                ActionBarDialog dialog = (ActionBarDialog) this.target;
                TLObject response = this.response;
                AccountInfo accountInfo = (AccountInfo) this.files;
                JoinAsCallback joinAsCallback = (JoinAsCallback) this.callback;
                long time = this.time;
                Context context = (Context) this.context;
                BaseFragment fragment = (BaseFragment) this.anchor;
                TLRPC.Peer peer = (TLRPC.Peer) this.peer;
                // A failure to dismiss is only logged, so the response is still handled.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    FileLog.e(e);
                }
                // A null response only dismisses the dialog.
                if (response != null) {
                    // The response must be a joinAsPeers; any other TLObject type throws
                    // ClassCastException here.
                    TL_phone.joinAsPeers joinAsPeers = (TL_phone.joinAsPeers) response;
                    // With exactly one peer, the peer is resolved to an object and reported
                    // straight to the callback without showing a chooser.
                    if (joinAsPeers.peers.size() == 1) {
                        joinAsCallback.onPeerSelected(MessagesController.getInstance(accountInfo.account).getUserOrChat(MessageObject.getPeerId(joinAsPeers.peers.get(0))), false, false, false);
                    } else {
                        // With zero or several peers, the list, dialog id, elapsed time and
                        // account are cached in JoinAsAlert statics. The chats and users are
                        // stored in the MessagesController so the alert can resolve them, and then
                        // the alert is shown.
                        JoinAsAlert.cachedPeers = joinAsPeers.peers;
                        JoinAsAlert.cachedDialogId = time;
                        JoinAsAlert.cacheTime = SystemClock.elapsedRealtime();
                        JoinAsAlert.cachedAccount = accountInfo.account;
                        MessagesController.getInstance(accountInfo.account).putChats(joinAsPeers.chats, false);
                        MessagesController.getInstance(accountInfo.account).putUsers(joinAsPeers.users, false);
                        JoinAsAlert.show(context, time, joinAsPeers.peers, fragment, this.index, peer, joinAsCallback);
                    }
                    break;
                }
                break;
            }
            case 1: {
                org.telegram.ui.Wallet.TonConnectController wallet = (org.telegram.ui.Wallet.TonConnectController) this.target;
                TL_wallet.tonConnectPending pendingRequest = (TL_wallet.tonConnectPending) this.response;
                TL_wallet.tonConnectRequest request = (TL_wallet.tonConnectRequest) this.files;
                org.telegram.ui.Wallet.TonConnectSession session = (org.telegram.ui.Wallet.TonConnectSession) this.callback;
                String token = (String) this.context;
                byte[] body = (byte[]) this.anchor;
                org.telegram.messenger.ResultCallback resultCallback = (org.telegram.messenger.ResultCallback) this.peer;
                // getClass() throws NullPointerException when wallet is null, so the task fails
                // before any decoding.
                wallet.getClass();
                org.telegram.ui.Wallet.DecodedRequest decodedRequest = null;
                String error = null;
                try {
                    // Decoding uses both session objects, the token, both bodies and the server's
                    // current time. Any exception, including one from the DecodedRequest
                    // constructor, leaves decodedRequest null and sets error instead.
                    JSONObject json = org.telegram.ui.Wallet.TonConnectController.decodeRequest(session, pendingRequest.session, token, body, request.body, wallet.connectionsManager.getCurrentTime());
                    decodedRequest = new org.telegram.ui.Wallet.DecodedRequest(pendingRequest, request, json, token, body);
                } catch (Exception e) {
                    error = org.telegram.ui.Wallet.TonConnectController.describeError("decode request", e);
                }
                long time = this.time;
                batch = this.index;
                // Exactly one of decodedRequest and error is non-null here. Posting to the UI
                // thread lets the result be handled on the main thread whichever thread ran this
                // task.
                AndroidUtilities.runOnUIThread(new org.telegram.messenger.TonConnectResultTask(wallet, decodedRequest, resultCallback, error, time, batch, session));
                break;
            }
            default:
                ActionBarDialog dialog = (ActionBarDialog) this.target;
                Context context = (Context) this.context;
                TLRPC.TL_messages_preparedInlineMessage preparedMessage = (TLRPC.TL_messages_preparedInlineMessage) this.response;
                File[] fileArray = (File[]) this.files;
                ActionBarDelegate actionBarDelegate = (ActionBarDelegate) this.callback;
                org.telegram.ui.web.WebViewDelegate webViewDelegate = (org.telegram.ui.web.WebViewDelegate) this.anchor;
                org.telegram.tgnet.ResponseCallback responseCallback = (org.telegram.tgnet.ResponseCallback) this.peer;
                dialog.dismiss();
                // files must hold at least one element, and only element 0 is passed to the sheet.
                File file = fileArray[0];
                int account = this.index;
                long time = this.time;
                new org.telegram.ui.bots.PreparedMessageSheet(context, account, time, preparedMessage, file, null, actionBarDelegate, webViewDelegate, responseCallback).show();
                break;
        }
    }
}
