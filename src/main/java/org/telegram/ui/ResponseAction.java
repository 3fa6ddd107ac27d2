/*
 * The UI step of a reply that MultiRpcCallback hands on, with the owner that asked: a
 * TwoStepHelper (kind 1), a UsernameEditor (kind 4, which takes the reply) or a SelectionFragment
 * (kind 6).
 */
package org.telegram.ui;

import android.app.Activity;

import java.util.HashSet;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Stories.recorder.RecorderSelection;

/**
 * Wraps one reply in a Runnable so it can be posted later. Each public constructor fixes kind to
 * 1, 4 or 6 and places its arguments in the shared owner, first and second slots.
 */
public final class ResponseAction implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final TLObject response;
    public final TLRPC.TL_error error;
    public final boolean flag;

    /**
     * For kind 1, first holds the verification screen and second holds the activity.
     */
    public ResponseAction(TwoStepHelper helper, TLRPC.TL_error error, TwoStepVerificationActivity screen, Activity activity, boolean flag, TLObject response) {
        this(1, helper, screen, activity, response, error, flag);
    }

    /**
     * For kind 4, first holds the toggle request and second holds the username. Only this kind is
     * acted on when run.
     */
    public ResponseAction(UsernameEditor editor, TLRPC.TL_channels_toggleUsername request, TLObject response, TLRPC.TL_username username, boolean flag, TLRPC.TL_error error) {
        this(4, editor, request, username, response, error, flag);
    }

    /**
     * For kind 6, first holds the recorder selection and second holds the peer set.
     */
    public ResponseAction(SelectionFragment fragment, TLObject response, RecorderSelection selection, boolean flag, HashSet peers, TLRPC.TL_error error) {
        this(6, fragment, selection, peers, response, error, flag);
    }

    private ResponseAction(int kind, Object owner, Object first, Object second, TLObject response, TLRPC.TL_error error, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.response = response;
        this.error = error;
        this.flag = flag;
    }

    @Override
    public void run() {
        // The casts rely on the kind-4 constructor having placed those exact types in first and
        // second. A run of kind 1 or 6 returns without doing anything.
        if (kind == 4) {
            ((UsernameEditor) owner).onToggleResult((TLRPC.TL_channels_toggleUsername) first, response, (TLRPC.TL_username) second, flag, error);
        }
    }
}
