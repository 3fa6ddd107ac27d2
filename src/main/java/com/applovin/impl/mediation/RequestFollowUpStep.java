/*
 * The app's own UI-thread step after a request, which its shrinker filed under an outside package
 * name. The kind picks what run does with the slots: kind 8 (story recorder) runs the follow-up
 * (sixth) when the request had no error (first), and otherwise shows the error in an alert in the
 * given context (second). Other kinds keep their slots and run leaves them alone.
 */
package com.applovin.impl.mediation;

import android.content.Context;
import android.widget.TextView;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

public final class RequestFollowUpStep implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public RequestFollowUpStep(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            TLRPC.TL_error error = (TLRPC.TL_error) first;
            if (error == null) {
                ((Runnable) sixth).run();
            } else {
                TextView text = new TextView((Context) second);
                text.setText(error.text);
                new AlertDialog.Builder((Context) second).setView(text).show();
            }
        }
    }
}
