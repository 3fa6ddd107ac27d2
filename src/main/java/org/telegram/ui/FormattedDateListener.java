/*
 * Runs when the formatted-date alert closes: the blurred copy drawn behind it is let go.
 */
package org.telegram.ui;

import android.content.DialogInterface;

import org.telegram.ui.Components.BlurShaderState;

public final class FormattedDateListener implements DialogInterface.OnDismissListener {
    public final BlurShaderState blurState;
    public final int kind;

    public FormattedDateListener(BlurShaderState blurState, int kind) {
        this.blurState = blurState;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        blurState.bitmap = null;
        blurState.shader = null;
    }
}
