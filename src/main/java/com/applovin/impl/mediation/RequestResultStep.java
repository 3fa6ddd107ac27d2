/*
 * The app's own UI-thread step after a request, which its shrinker filed under an outside package
 * name. The kind picks what run does with the slots: kind 5 (premium gift code) hands an error
 * (first) to the first callback (second), or the response (third) to the other callback
 * (seventh); kind 13 (wallet data signed) hands the signed JSON (first), the signature (seventh)
 * and the error text (second) to the sign callback (third). Other kinds keep their slots and run
 * leaves them alone.
 */
package com.applovin.impl.mediation;

import org.json.JSONObject;
import org.telegram.messenger.ResultCallback;
import org.telegram.ui.Wallet.WalletSignCallback;

public final class RequestResultStep implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    public RequestResultStep(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            if (first != null) {
                ((ResultCallback) second).onResult(first);
            } else {
                ((ResultCallback) seventh).onResult(third);
            }
        } else if (kind == 13) {
            ((WalletSignCallback) third).onSigned((JSONObject) first, (byte[]) seventh, (String) second);
        }
    }
}
