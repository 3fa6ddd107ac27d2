/*
 * Holds up to seven object slots and one long, and when run replays one of four follow-ups. These
 * are saving a finished message translation, opening a sponsored-message report dialog, sending a
 * wallet transaction, or passing a sponsored-option result to its handler. Each constructor fills
 * the slots in the positions run later casts them back from. A slot of the wrong type fails with
 * ClassCastException only at run time. The startTime long is shared: for kind 0 it is a start
 * timestamp, and for the other kinds a plain long argument.
 */
package org.telegram.messenger;

import android.content.Context;

import gifts.SponsoredOptionAction;

import org.telegram.messenger.browser.Browser;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.Components.ReportOption;
import org.telegram.ui.Components.SnackBarBuilder;
import org.telegram.ui.Components.TranslateHelper;
import org.telegram.ui.ReportListener;
import org.telegram.ui.SponsoredReportDialog;
import org.telegram.messenger.TranslationCallback;
import org.telegram.ui.Wallet.WalletEngine2;
import org.telegram.messenger.video.VideoReportInfo;
import org.telegram.messenger.video.VideoReportCallback;

public final class CallbackTask implements Runnable {
    public final int kind;
    /**
     * Untyped slots whose meaning depends on kind; run reads them back by position.
     */
    public final Object firstArg, secondArg, thirdArg, fourthArg, fifthArg, sixthArg, seventhArg;
    public final long startTime;

    public CallbackTask(ChatController chatController, MessageObject params, String toLang, TLRPC.TL_textWithEntities result, TLRPC.TL_textWithEntities original, PendingTranslation pendingTranslation, TranslationCallback callback, long startTime) {
        kind = 0;
        firstArg = chatController;
        secondArg = params;
        thirdArg = toLang;
        fourthArg = result;
        fifthArg = original;
        sixthArg = pendingTranslation;
        seventhArg = callback;
        this.startTime = startTime;
    }


    /**
     * The caller chooses kind, and run casts the slots differently per kind. For kind 1 they must
     * hold a TLObject, Context, ReportOption, byte[], VideoReportInfo, SnackBarBuilder and
     * VideoReportCallback. For kind 2 they must hold a WalletEngine2, byte[], String, byte[],
     * byte[], String and WalletCallback. Any other kind runs the default branch.
     */
    public CallbackTask(Object tlObject, Object prn, Object snackBuilder, long schoolId, byte[] templates, Object aux, Object uniqueGift, Object error, int kind) {
        this.kind = kind;
        firstArg = tlObject;
        secondArg = prn;
        thirdArg = snackBuilder;
        startTime = schoolId;
        fourthArg = templates;
        fifthArg = aux;
        sixthArg = uniqueGift;
        seventhArg = error;
    }

    public CallbackTask(
        SponsoredOptionAction resultShim,
        Browser.Progress progress,
        ActionBarDialog progressDialog,
        TLObject res,
        TL_stars.TL_starGiftUnique error,
        TLRPC.TL_error result,
        long walletResult,
        CharSequence stringObject
    ) {
        // This constructor always builds kind 3, which run handles in its default branch.
        kind = 3;
        firstArg = resultShim;
        secondArg = progress;
        thirdArg = progressDialog;
        fourthArg = res;
        fifthArg = error;
        sixthArg = result;
        startTime = walletResult;
        seventhArg = stringObject;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ChatController chatController = (ChatController) this.firstArg;
                MessageObject params = (MessageObject) this.secondArg;
                String toLang = (String) this.thirdArg;
                TLRPC.TL_textWithEntities result = (TLRPC.TL_textWithEntities) this.fourthArg;
                TLRPC.TL_textWithEntities original = (TLRPC.TL_textWithEntities) this.fifthArg;
                PendingTranslation pendingTranslation = (PendingTranslation) this.sixthArg;
                TranslationCallback callback = (TranslationCallback) this.seventhArg;

                // The translation is written onto the message before saving, so the stored copy
                // includes it. The pending entry is dropped before the callback is scheduled.
                params.messageOwner.translatedToLanguage = toLang;
                params.messageOwner.translatedText = TranslateHelper.mergeEntities(result, original);
                chatController.getMessagesStorage().saveMessage(pendingTranslation.dialogId, params.messageOwner);
                chatController.pendingTranslations.remove(pendingTranslation);

                // the callback runs no earlier than 400 ms after the start
                long elapsed = System.currentTimeMillis() - this.startTime;
                // Example: 150 ms elapsed gives a 250 ms delay, while 600 ms elapsed clamps to 0
                // and the callback is posted at once.
                AndroidUtilities.runDelayed(Math.max(0, 400 - elapsed), callback);
                break;
            case 1:
                TLObject res = (TLObject) this.firstArg;
                Context context = (Context) this.secondArg;
                ReportOption option = (ReportOption) this.thirdArg;
                byte[] bytes = (byte[]) this.fourthArg;
                VideoReportInfo videoEditedInfo = (VideoReportInfo) this.fifthArg;
                SnackBarBuilder snackBar = (SnackBarBuilder) this.sixthArg;
                VideoReportCallback resuls = (VideoReportCallback) this.seventhArg;

                // Kind 1 requires the response to be a choose-option report result; any other
                // TLObject fails this cast.
                TLRPC.TL_channels_sponsoredMessageReportResultChooseOption result1 = (TLRPC.TL_channels_sponsoredMessageReportResultChooseOption) res;
                // Here startTime is handed to the dialog as its long argument rather than used as
                // a time.
                SponsoredReportDialog dialog = new SponsoredReportDialog(context, option, this.startTime, bytes);
                dialog.setOptions(result1);
                dialog.listener = new ReportListener(videoEditedInfo, snackBar, context, option, resuls);
                dialog.show();
                break;
            case 2:
                WalletEngine2 engine = (WalletEngine2) this.firstArg;
                byte[] mnemonic = (byte[]) this.secondArg;
                String uniqueGift = (String) this.thirdArg;
                byte[] sliceSeed = (byte[]) this.fourthArg;
                byte[] forwardSecret = (byte[]) this.fifthArg;
                String argument = (String) this.sixthArg;
                WalletCallback callback2 = (WalletCallback) this.seventhArg;
                // startTime is forwarded unchanged as the transaction's long argument.
                WalletEngine2.sendTransaction(engine, mnemonic, uniqueGift, this.startTime, sliceSeed, forwardSecret, argument, callback2);
                break;
            default:
                SponsoredOptionAction resultShim = (SponsoredOptionAction) this.firstArg;
                Browser.Progress progress = (Browser.Progress) this.secondArg;
                ActionBarDialog progressDialog = (ActionBarDialog) this.thirdArg;
                TLObject res2 = (TLObject) this.fourthArg;
                TL_stars.TL_starGiftUnique error = (TL_stars.TL_starGiftUnique) this.fifthArg;
                TLRPC.TL_error result2 = (TLRPC.TL_error) this.sixthArg;
                long walletResult = this.startTime;
                CharSequence stringObject = (CharSequence) this.seventhArg;

                // startTime supplies the long result value forwarded to handleResult.
                SponsoredOptionAction.handleResult(resultShim, progress, progressDialog, res2, error, result2, walletResult, stringObject);
                break;
        }
    }
}
