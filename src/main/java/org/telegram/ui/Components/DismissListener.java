/*
 * A follow-up picker of the voice changer sheet (0 speed, 1 semitones, 2 echo, 3 noise) has
 * closed: the sheet's dismiss callback runs.
 */
package org.telegram.ui.Components;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final VoiceChangerSheet sheet;
    public final int kind;

    public DismissListener(VoiceChangerSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (sheet.dismissCallback != null) {
            sheet.dismissCallback.run();
        }
    }
}
