/*
 * The wallet screen: it keeps the wallet's balance, and learns from onKeyMismatch that the server
 * no longer accepts the wallet's key, so the key has to be set up again.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.FrameLayout;
import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;

public class WalletFragment extends BaseFragment {

    public long balance;
    public boolean keyMismatch;

    @Override
    public View createView(Context context) {
        return fragmentView = new FrameLayout(context);
    }

    public long getBalance() {
        return balance;
    }

    public void onKeyMismatch() {
        keyMismatch = true;
    }

    /**
     * Shows one transaction in a bottom sheet: its amount (signed by direction) and its comment.
     * The sheet's button runs onOpenWallet (the caller's way to the wallet screen) and closes it.
     * The three middle arguments are not used by the callers here, which pass null.
     */
    public static org.telegram.ui.ActionBar.ActionBarLayout2 showTransactionSheet(Context context, int account, org.telegram.tgnet.tl.TL_wallet.walletTransaction transaction, Object peer, Object nft, Object onClose, Runnable onOpenWallet, org.telegram.ui.ActionBar.ActionBarDelegate delegate) {
        org.telegram.ui.ActionBar.ActionBarLayout2 sheet = org.telegram.messenger.ViewHelper.createActionBar(context, delegate, false, false);
        android.widget.LinearLayout content = com.applovin.impl.adview.LayoutHelpers.newLinearLayout(context, android.widget.LinearLayout.VERTICAL, android.view.Gravity.CENTER_HORIZONTAL);
        android.widget.TextView amountView = new android.widget.TextView(context);
        amountView.setText((transaction.incoming ? "+" : "-") + WalletController.formatAmount(transaction.amount, false));
        content.addView(amountView);
        if (transaction.comment != null) {
            android.widget.TextView commentView = new android.widget.TextView(context);
            commentView.setText(transaction.comment);
            content.addView(commentView);
        }
        org.telegram.ui.Stories.recorder.RecorderButton button = org.telegram.messenger.ViewHelper.createRecorder(context, true, delegate);
        button.setText(org.telegram.messenger.LocaleController.getString(org.telegram.messenger.R.string.WalletOpen, null));
        button.setOnClickListener(v -> {
            sheet.dismiss();
            if (onOpenWallet != null) {
                onOpenWallet.run();
            }
        });
        content.addView(button);
        sheet.setCustomView(content);
        sheet.show();
        return sheet;
    }
}
