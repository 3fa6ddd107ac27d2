/*
 * Carries one deferred action for a wallet transfer message cell and performs it when posted or
 * called. run() branches on the action code. One code re-posts itself as the spoiler-reveal
 * action. Others open the wallet screen, forward a press, refresh the transfer state or request a
 * layout, and one opens the tapped transfer. Opening a transfer finds or builds a transaction
 * record from the account's wallet controller, then shows either a one-time intro bottom sheet or
 * the transaction sheet, passing along a new action-1 runnable. All state read or changed lives on
 * the cell and on the account's controllers.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.ui.Components.LayoutHelper;
import listeners.SheetDismissAction;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ExchangeRate;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.ViewHelper;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.ActionBarLayout2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeBinder;
import org.telegram.ui.ActionBar.ColorSpec;
import org.telegram.ui.Components.IconSpan;
import helpers.ScaleEffects;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Stories.recorder.RecorderButton;
import org.telegram.ui.ViewFactory;
import org.telegram.ui.Wallet.SheetButtonListener;
import org.telegram.ui.Wallet.WalletController;
import org.telegram.ui.Wallet.WalletFragment;
import org.telegram.ui.Wallet.WalletIconView;
import org.telegram.ui.Wallet.WalletInfoRow;

/**
 * Pairs a target cell with an action code. A fresh instance is made for each action, so one cell
 * can have several of these queued or passed around at once.
 */
public final class WalletTransferRunnable implements Runnable {
    /**
     * Codes 0 to 5 have their own branches in run(); any other value only requests a layout.
     */
    public final int action;
    public final WalletMessageCell cell;

    /**
     * The cell comes first and the code second, the reverse of the field order.
     */
    public WalletTransferRunnable(WalletMessageCell cell, int action) {
        this.action = action;
        this.cell = cell;
    }

    // the action index selects which of the cell's deferred tasks runs
    @Override
    public final void run() {
        TL_wallet.walletTransaction walletTransaction;

        // Action 5 does no work itself: it skips to the end and posts an action-0 runnable to the
        // cell, so the spoiler reveal runs on a later pass of the cell's message queue rather than
        // at once.
        if (action != 5) {
            if (action != 0) {
                ActionBarHolder actionBarHolder;
                // Action 1 opens the wallet screen on top of the fragment that owns the cell. It
                // falls back to the launch activity's last fragment, and does nothing if neither
                // exists.
                if (action == 1) {
                    actionBarHolder = this.cell.actionBarHolder;
                    BaseFragment fragment = actionBarHolder != null ? actionBarHolder.getParentFragment() : null;
                    if (fragment == null) {
                        fragment = LaunchActivity.getLastFragment();
                    }
                    if (fragment != null) {
                        fragment.presentFragment(new WalletFragment());
                        return;
                    }
                    return;
                } else if (action == 4) {
                    // Action 4 forwards a press of this cell to its holder; with no holder
                    // attached the press is dropped.
                    actionBarHolder = this.cell.actionBarHolder;
                    if (actionBarHolder != null) {
                        actionBarHolder.onCellPressed(this.cell);
                        return;
                    }
                    return;
                } else if (action == 3) {
                    // Action 3 only asks the cell to recompute its transfer state.
                    cell.updateTransferState();
                    return;
                } else if (action == 2) {
                    // Action 2 opens the tapped transfer, but only when the cell allows it and its
                    // message has an owner record; otherwise it returns silently.
                    int currentAccount = cell.currentAccount;
                    if (cell.canOpenTransaction()) {
                        MessageObject messageObject = cell.currentMessageObject;
                        if (messageObject != null && messageObject.messageOwner != null) {
                            WalletController controller = WalletController.getInstance(currentAccount);
                            TLRPC.TL_messageActionGramTransfer transferAction = (TLRPC.TL_messageActionGramTransfer) messageObject.messageOwner.action;
                            // Both flags can be true only for outgoing messages: send state 2 is
                            // taken as failed and send state 1 as pending.
                            boolean isFailed = messageObject.isOut() && messageObject.messageOwner.send_state == 2;
                            boolean isPending = messageObject.isOut() && messageObject.messageOwner.send_state == 1;
                            // The click sound plays before the lookup, so it is heard even when
                            // the lookup later returns without showing anything.
                            cell.playSoundEffect(0);
                            TLRPC.Message message = messageObject.messageOwner;
                            walletTransaction = null;
                            // look the transfer up by transaction id first, then among pending transactions by random id
                            if (message != null && message.action instanceof TLRPC.TL_messageActionGramTransfer) {
                                TLRPC.TL_messageActionGramTransfer transfer = (TLRPC.TL_messageActionGramTransfer) message.action;
                                // The history scan is skipped when the transfer has no transaction
                                // id or the controller's history is null; the first record with an
                                // equal id wins.
                                if (!(TextUtils.isEmpty(transfer.transaction_id) || controller.history == null)) {
                                    for (int index = 0; index < controller.history.transactions.size(); index++) {
                                        TL_wallet.walletTransaction candidate = (TL_wallet.walletTransaction) controller.history.transactions.get(index);
                                        if (TextUtils.equals(candidate.id, transfer.transaction_id)) {
                                            walletTransaction = candidate;
                                            break;
                                        }
                                    }
                                }
                                // Pending transactions are searched only when the id search found
                                // nothing and the message has a non-zero random id. The first
                                // record with an equal random id wins.
                                if (walletTransaction == null && message.random_id != 0) {
                                    ArrayList pending = controller.pendingTransactions;
                                    int size = pending.size();
                                    for (int index = 0; index < size; index++) {
                                        TL_wallet.walletTransaction candidate = (TL_wallet.walletTransaction) pending.get(index);
                                        if (candidate.random_id == message.random_id) {
                                            walletTransaction = candidate;
                                            break;
                                        }
                                    }
                                }
                            }
                            // With no stored record, a pending transfer or one without a
                            // transaction id is ignored, unless its comment is still being
                            // encrypted. In every other case a preview record is built from the
                            // message's own fields.
                            if (walletTransaction == null) {
                                if ((isPending || TextUtils.isEmpty(transferAction.transaction_id)) && !transferAction.comment_encrypted_preparing) {
                                    return;
                                }
                                walletTransaction = new TL_wallet.walletTransaction();
                                walletTransaction.id = transferAction.transaction_id;
                                walletTransaction.failed = isFailed;
                                walletTransaction.pending = isPending;
                                // XOR with true negates isOutOwner, so an outgoing message gives
                                // incoming false and a received one gives true.
                                walletTransaction.incoming = true ^ messageObject.isOut();
                                walletTransaction.comment = transferAction.comment;
                                walletTransaction.comment_encrypted = transferAction.comment_encrypted;
                                walletTransaction.comment_encrypted_preparing = transferAction.comment_encrypted_preparing;
                                walletTransaction.amount = transferAction.amount;
                                walletTransaction.peer = new TL_wallet.walletTransactionPeerUser();
                                TL_wallet.WalletTransactionPeer walletTransactionPeer = walletTransaction.peer;
                                walletTransactionPeer.address = transferAction.peer_address;
                                // The counterpart is keyed by the dialog the message belongs to,
                                // while its address comes from the transfer action.
                                walletTransactionPeer.user_id = messageObject.getDialogId();
                                // preview is set only on records built here from the message,
                                // never on ones found in history or the pending list.
                                walletTransaction.preview = true;
                                walletTransaction.date = messageObject.messageOwner.date;
                            }
                            // This action-1 runnable, which opens the wallet screen when run, is
                            // handed to whichever sheet is shown below.
                            WalletTransferRunnable walletTransferRunnable = new WalletTransferRunnable(cell, 1);
                            // the first incoming transfer shows a one-time intro sheet
                            if (!cell.currentMessageObject.isOut() && MessagesController.getInstance(currentAccount).pendingSuggestions.contains("WALLET_FIRST_INCOMING_TRANSFER")) {
                                // The check above needs this suggestion to still be pending, so
                                // removing it is what keeps the intro from appearing on later taps
                                // of incoming transfers.
                                MessagesController.getInstance(currentAccount).removeSuggestion(0L, "WALLET_FIRST_INCOMING_TRANSFER");
                                Context context = cell.getContext();
                                ActionBarDelegate actionBarDelegate = cell.themeDelegate;
                                ActionBarLayout2 actionBarLayout = ViewHelper.createActionBar(context, actionBarDelegate, false, false);
                                FrameLayout frameLayout = new FrameLayout(context);
                                // The 16dp rounded background takes its colour from the delegate's
                                // theme, and is then bound to the same sheet background key and
                                // delegate.
                                ShapeDrawable background = Theme.createRoundRectDrawable(AndroidUtilities.dp(16.0f), Theme.getColor(Theme.key_sheetBackground, actionBarDelegate));
                                ColorSpec backgroundColor = ThemeBinder.plain(Theme.key_sheetBackground);
                                frameLayout.setBackground(background);
                                ThemeBinder.color(frameLayout, background, backgroundColor, null, actionBarDelegate);
                                frameLayout.setPadding(AndroidUtilities.dp(36.0f), 0, AndroidUtilities.dp(36.0f), AndroidUtilities.dp(14.0f));
                                LinearLayout content = com.applovin.impl.adview.LayoutHelpers.newLinearLayout(context, LinearLayout.VERTICAL, Gravity.CENTER_HORIZONTAL);
                                frameLayout.addView(content, LayoutHelper.createFrame(-2.0f, -1));
                                content.addView(new WalletIconView(context, 120, false), LayoutHelper.createLinear(120, 120, 1, 0, 0, 0, -8));
                                TextView titleView = new TextView(context);
                                titleView.setText(LocaleController.getString(R.string.WalletFirstGrams, null));
                                ThemeBinder.text(titleView, Theme.key_sheetTitle, actionBarDelegate);
                                titleView.setTextSize(1, 17.0f);
                                titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf", true));
                                titleView.setGravity(17);
                                final TextView rateText = ViewFactory.addAndCreateTextView(content, titleView, LayoutHelper.createLinear(-1, -2, 1, 0, 0, 0, 6), context);
                                ExchangeRate exchangeRate = (ExchangeRate) MessagesController.getInstance(currentAccount).walletState.rateHolder.value;
                                final double rate = exchangeRate.rate;
                                // A rate that is zero, negative, NaN or infinite shows the generic
                                // actions text. Otherwise the text shows a fixed amount, formatted
                                // by the controller, beside the rate with two decimals in the
                                // current locale, so a rate of 2.5 prints as 2.50.
                                rateText.setText((rate <= 0.0d || Double.isNaN(rate) || Double.isInfinite(rate)) ? LocaleController.getString(R.string.WalletFirstGramsActions, null) : LocaleController.formatString(null, null, R.string.WalletFirstGramsRate, WalletController.formatAmount(1000000000L, false), String.format(LocaleController.getInstance().currentLocale, "%.2f", rate)));
                                ThemeBinder.text(rateText, Theme.key_sheetText, actionBarDelegate);
                                rateText.setTextSize(1, 14.0f);
                                rateText.setGravity(17);
                                rateText.setLineSpacing(AndroidUtilities.dp(1.0f), 1.0f);
                                content.addView(rateText, LayoutHelper.createLinear(-1, -2, 1, 0, 0, 0, 24));
                                WalletInfoRow sendRow = new WalletInfoRow(context, actionBarDelegate);
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(LocaleController.getString(R.string.WalletFirstGramsSendInfo, null));
                                IconSpan attachSpan = new IconSpan(R.drawable.mini_attach, 2);
                                attachSpan.setSize(AndroidUtilities.dp(14.0f));
                                // The 📎 emoji lies outside the basic multilingual plane and takes
                                // two UTF-16 chars, hence the span end of index + 2. The arrow is
                                // one char, hence index + 1. Only the first arrow in the send text
                                // gets an icon.
                                int index = spannableStringBuilder.toString().indexOf("📎");
                                spannableStringBuilder.setSpan(attachSpan, index, index + 2, 33);
                                index = spannableStringBuilder.toString().indexOf("→");
                                spannableStringBuilder.setSpan(new IconSpan(R.drawable.wallet_intro_arrow, 2), index, index + 1, 33);
                                sendRow.setPadding(AndroidUtilities.dp(0.0f), AndroidUtilities.dp(8.0f), AndroidUtilities.dp(0.0f), AndroidUtilities.dp(8.0f));
                                sendRow.setInfo(R.drawable.wallet_intro_telegram, LocaleController.getString(R.string.WalletSend, null), spannableStringBuilder);
                                ThemeBinder.color(sendRow.iconView, Theme.key_sheetIcon, actionBarDelegate, PorterDuff.Mode.SRC_IN);
                                content.addView(sendRow, LayoutHelper.createLinearMargins(-1, -2, 0.0f, 0.0f, 0.0f, 0.0f));
                                WalletInfoRow tradeRow = new WalletInfoRow(context, actionBarDelegate);
                                tradeRow.setPadding(AndroidUtilities.dp(0.0f), AndroidUtilities.dp(8.0f), AndroidUtilities.dp(0.0f), AndroidUtilities.dp(8.0f));
                                tradeRow.setInfo(R.drawable.wallet_intro_trade, LocaleController.getString(R.string.WalletTrade, null), LocaleController.getString(R.string.WalletFirstGramsTradeInfo, null));
                                ThemeBinder.color(tradeRow.iconView, Theme.key_sheetIcon, actionBarDelegate, PorterDuff.Mode.SRC_IN);
                                content.addView(tradeRow, LayoutHelper.createLinearMargins(-1, -2, 0.0f, 0.0f, 0.0f, 0.0f));
                                WalletInfoRow storeRow = new WalletInfoRow(context, actionBarDelegate);
                                spannableStringBuilder = new SpannableStringBuilder(LocaleController.getString(R.string.WalletFirstGramsStoreInfo, null));
                                IconSpan chatsSpan = new IconSpan(R.drawable.wallet_intro_chats, 2);
                                // 💬 likewise spans two chars, while ⋮ spans one.
                                index = spannableStringBuilder.toString().indexOf("💬");
                                spannableStringBuilder.setSpan(chatsSpan, index, index + 2, 33);
                                index = spannableStringBuilder.toString().indexOf("⋮");
                                spannableStringBuilder.setSpan(new IconSpan(R.drawable.wallet_intro_options, 2), index, index + 1, 33);
                                // Unlike the send text, every arrow in the store text gets an
                                // icon. The loop searches again from just past each match until
                                // indexOf returns -1.
                                index = TextUtils.indexOf(spannableStringBuilder, "→");
                                while (index >= 0) {
                                    spannableStringBuilder.setSpan(new IconSpan(R.drawable.wallet_intro_arrow, 2), index, index + 1, 33);
                                    index = TextUtils.indexOf(spannableStringBuilder, "→", index + 1);
                                }
                                storeRow.setPadding(AndroidUtilities.dp(0.0f), AndroidUtilities.dp(8.0f), AndroidUtilities.dp(0.0f), AndroidUtilities.dp(8.0f));
                                storeRow.setInfo(R.drawable.wallet_intro_store, LocaleController.getString(R.string.WalletStore, null), spannableStringBuilder);
                                ThemeBinder.color(storeRow.iconView, Theme.key_sheetIcon, actionBarDelegate, PorterDuff.Mode.SRC_IN);
                                content.addView(storeRow, LayoutHelper.createLinearMargins(-1, -2, 0.0f, 0.0f, 0.0f, 14.0f));
                                RecorderButton button = ViewHelper.createRecorder(context, true, actionBarDelegate);
                                button.setText(LocaleController.getString(R.string.WalletGotIt, null));
                                content.addView(button, LayoutHelper.createLinear(-1, 48, 1, 0, 0, 0, 0));
                                ScaleEffects.addPressScale(button, 0.02f, 1.1f);
                                // The frame becomes the sheet's fragment view before show() is
                                // called.
                                actionBarLayout.setCustomView(frameLayout);
                                // The sheet is held in a one-element array so that the button
                                // listener, given the array and index 0, reaches this same sheet.
                                ActionBarLayout2[] sheets = new ActionBarLayout2[]{actionBarLayout};
                                sheets[0].setAllowNestedScroll(true);
                                sheets[0].fixNavigationBar();
                                button.setOnClickListener(new SheetButtonListener(sheets, 0));
                                sheets[0].show();
                                // The dismiss listener is attached after show(). It keeps the
                                // cell, the resolved transaction and the action-1 runnable
                                // reachable once the intro closes.
                                sheets[0].setOnDismissListener(new SheetDismissAction(cell, walletTransaction, walletTransferRunnable, 25));
                                return;
                            }
                            // Outgoing transfers, and incoming ones once the intro suggestion is
                            // gone, go straight to the transaction sheet with the action-1
                            // runnable and the cell's theme delegate.
                            WalletFragment.showTransactionSheet(cell.getContext(), cell.currentAccount, walletTransaction, null, null, null, walletTransferRunnable, cell.themeDelegate);
                        }
                        return;
                    }
                    return;
                } else {
                    // Any action code not handled above only requests a new layout of the cell.
                    cell.requestLayout();
                    return;
                }
            }
            // Action 0 finishes a spoiler reveal: it clears the revealing flag, marks the message
            // as revealed, empties the cell's spoiler list if one exists, then redraws.
            cell.revealingSpoilers = false;
            cell.getMessageObject().isSpoilersRevealed = true;
            ArrayList spoilers = cell.spoilersHolder.spoilers;
            if (spoilers != null) {
                spoilers.clear();
            }
            this.cell.invalidate();
            return;
        }
        // Reached only for action 5.
        this.cell.post(new WalletTransferRunnable(this.cell, 0));
    }
}
