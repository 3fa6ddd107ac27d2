/*
 * Result callback that sends a stored batch of items once a Long value arrives, then closes the
 * input view.
 */
package org.telegram.ui.Components;

import android.text.Editable;

import java.util.ArrayList;

public final class SendWithTextCallback implements org.telegram.messenger.ResultCallback {

    public final SendOptionsController controller;

    public final ArrayList items;

    public final boolean notify;

    public final int date;

    public final int period;

    public final long amount;

    public final boolean invert;

    public SendWithTextCallback(SendOptionsController controller, ArrayList items, boolean notify, int date, int period, long amount, boolean invert) {
        this.controller = controller;
        this.items = items;
        this.notify = notify;
        this.date = date;
        this.period = period;
        this.amount = amount;
        this.invert = invert;
    }

    @Override
    public final void onResult(Object result) {
        Long value = (Long) result;
        SendDelegate sendDelegate = controller.sendDelegate;
        ChatInputView inputView = controller.inputView;
        // The text is read when the result arrives, not when the callback was made, so later edits
        // are included.
        Editable text = inputView.getInputField().getText();
        // Unboxing a null result would throw a NullPointerException.
        long longValue = value;
        // The received value goes last, after the stored notify, date, period, amount and invert
        // options.
        sendDelegate.sendItems(this.items, text, this.notify, this.date, this.period, this.amount, this.invert, longValue);
        inputView.dismiss(true);
    }
}
