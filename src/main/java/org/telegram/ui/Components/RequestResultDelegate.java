/*
 * Network-request callback that carries five untyped objects and a kind, and on completion posts a
 * runnable through UiUtils.runOnUiThread. Each kind casts the stored objects to the types its
 * follow-up expects and forwards them with the error and/or the response, plus a number that
 * differs per kind. The constructor's argument order fixes the roles: first to fourth, then
 * fifth, then kind.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.TextView;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class RequestResultDelegate implements RequestDelegate {

    public final int kind;

    public final Object third;

    public final Object second;

    public final Object fourth;

    public final Object first;
    public final Object fifth;

    /**
     * The objects must match the types the chosen kind casts them to; a mismatch only shows up as
     * a ClassCastException when the request completes.
     */
    public RequestResultDelegate(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        switch (this.kind) {
            case 0:
                // Forwards only the error, not the response, with the five objects.
                Context context = (Context) this.first;
                org.telegram.ui.ActionBar.ThemeProvider themeProvider = (org.telegram.ui.ActionBar.ThemeProvider) this.second;
                org.telegram.ui.Stories.recorder.RecorderItem recorderItem = (org.telegram.ui.Stories.recorder.RecorderItem) this.third;
                org.telegram.ui.HostFragment hostFragment = (org.telegram.ui.HostFragment) this.fourth;
                Runnable runnable = (Runnable) this.fifth;
                org.telegram.messenger.UiUtils.runOnUiThread(new com.applovin.impl.mediation.RequestFollowUpStep(error, context, themeProvider, recorderItem, hostFragment, runnable, 8));
                return;
            case 1:
                // Kinds 1 and 2 build the same runnable type with the error, the response and the
                // objects, told apart by the trailing number 6 or 5; kind 1 casts first and
                // fifth to the same handler type.
                org.telegram.ui.Components.Premium.boosts.BoostsHandler boostsHandler = (org.telegram.ui.Components.Premium.boosts.BoostsHandler) this.first;
                org.telegram.messenger.RequestTracker requestTracker = (org.telegram.messenger.RequestTracker) this.second;
                TLRPC.TL_inputInvoicePremiumGiftCode tL_inputInvoicePremiumGiftCode = (TLRPC.TL_inputInvoicePremiumGiftCode) this.third;
                org.telegram.ui.ActionBar.DialogBuilder dialogBuilder = (org.telegram.ui.ActionBar.DialogBuilder) this.fourth;
                org.telegram.ui.Components.Premium.boosts.BoostsHandler boostsHandler2 = (org.telegram.ui.Components.Premium.boosts.BoostsHandler) this.fifth;
                org.telegram.messenger.UiUtils.runOnUiThread(new com.applovin.impl.mediation.RequestResultStep(error, boostsHandler, response, requestTracker, tL_inputInvoicePremiumGiftCode, dialogBuilder, boostsHandler2, 6));
                return;
            case 2:
                org.telegram.messenger.ResultCallback resultCallback = (org.telegram.messenger.ResultCallback) this.first;
                org.telegram.messenger.RequestTracker requestTracker2 = (org.telegram.messenger.RequestTracker) this.second;
                TLRPC.TL_inputInvoicePremiumGiftCode tL_inputInvoicePremiumGiftCode2 = (TLRPC.TL_inputInvoicePremiumGiftCode) this.third;
                org.telegram.ui.ActionBar.DialogBuilder dialogBuilder2 = (org.telegram.ui.ActionBar.DialogBuilder) this.fourth;
                org.telegram.messenger.ResultCallback resultCallback2 = (org.telegram.messenger.ResultCallback) this.fifth;
                org.telegram.messenger.UiUtils.runOnUiThread(new com.applovin.impl.mediation.RequestResultStep(error, resultCallback, response, requestTracker2, tL_inputInvoicePremiumGiftCode2, dialogBuilder2, resultCallback2, 5));
                return;
            case 3:
                // Kinds 3 and 4 forward only the response, never the error.
                TextInputAlert textInputAlert = (TextInputAlert) this.first;
                EditTextBoldCursor editTextBoldCursor = (EditTextBoldCursor) this.second;
                TextView textView = (TextView) this.third;
                TextView textView2 = (TextView) this.fourth;
                int[] iArr = (int[]) this.fifth;
                org.telegram.messenger.UiUtils.runOnUiThread(new com.applovin.impl.mediation.RequestFollowUpStep(textInputAlert, response, editTextBoldCursor, textView, textView2, iArr, 9));
                return;
            case 4:
                int[] iArr2 = (int[]) this.first;
                org.telegram.messenger.RequestTracker requestTracker3 = (org.telegram.messenger.RequestTracker) this.second;
                TLRPC.User[] userArr = (TLRPC.User[]) this.third;
                org.telegram.ui.Stories.recorder.RecorderSheet recorderSheet = (org.telegram.ui.Stories.recorder.RecorderSheet) this.fourth;
                SelectionCallback selectionCallback = (SelectionCallback) this.fifth;
                org.telegram.messenger.UiUtils.runOnUiThread(new com.applovin.impl.mediation.RequestFollowUpStep(iArr2, response, requestTracker3, userArr, recorderSheet, selectionCallback, 16));
                return;
            default:
                // Any kind above 4 lands here, and is the only case that passes both the response
                // and the error.
                payments.PaymentFlow paymentFlow = (payments.PaymentFlow) this.first;
                org.telegram.messenger.DialogMessage dialogMessage = (org.telegram.messenger.DialogMessage) this.second;
                TLRPC.InputInvoice inputInvoice = (TLRPC.InputInvoice) this.third;
                org.telegram.messenger.ResultCallback resultCallback3 = (org.telegram.messenger.ResultCallback) this.fourth;
                InvoiceCallback invoiceCallback = (InvoiceCallback) this.fifth;
                org.telegram.messenger.UiUtils.runOnUiThread(new com.applovin.impl.mediation.RequestResultStep(paymentFlow, response, dialogMessage, inputInvoice, resultCallback3, invoiceCallback, error, 15));
                return;
        }
    }
}
