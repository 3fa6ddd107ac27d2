/*
 * The chooser of the peer to join a voice chat as. The last join-as reply is cached in the static
 * fields (peers, dialog id, time, account); show lists the peers by name, and a tap hands the
 * chosen one to the callback.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

public final class JoinAsAlert {
    public static ArrayList<TLRPC.Peer> cachedPeers;
    public static long cachedDialogId;
    public static long cacheTime;
    public static int cachedAccount;

    public static AlertDialog show(Context context, long dialogId, ArrayList<TLRPC.Peer> peers, BaseFragment fragment,
                                   int timeout, TLRPC.Peer selectedPeer, JoinAsCallback callback) {
        MessagesController controller = MessagesController.getInstance(cachedAccount);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(list).show();
        for (TLRPC.Peer peer : peers) {
            TLObject object = controller.getUserOrChat(MessageObject.getPeerId(peer));
            TextView row = new TextView(context);
            row.setText(object instanceof TLRPC.User ? ((TLRPC.User) object).first_name : object instanceof TLRPC.Chat ? ((TLRPC.Chat) object).title : "");
            row.setOnClickListener(v -> {
                dialog.dismiss();
                callback.onPeerSelected(object, false, false, false);
            });
            list.addView(row);
        }
        return dialog;
    }
}
