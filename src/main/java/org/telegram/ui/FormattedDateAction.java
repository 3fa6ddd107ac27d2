/*
 * The formatted-date alert's button: opens the chat's messages around that date in the chat
 * screen (the chat's message list, jumped to by date, is not part of this build).
 */
package org.telegram.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

import org.telegram.ui.Components.BlurShaderState;

public final class FormattedDateAction implements DialogInterface.OnClickListener {
    public final ChatActivity chatActivity;
    public final ArrayList entities;
    public final long dialogId;
    public final BlurShaderState blurState;
    public final int kind;

    public FormattedDateAction(ChatActivity chatActivity, ArrayList entities, long dialogId, BlurShaderState blurState, int kind) {
        this.chatActivity = chatActivity;
        this.entities = entities;
        this.dialogId = dialogId;
        this.blurState = blurState;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
