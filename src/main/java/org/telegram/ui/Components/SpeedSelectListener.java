/*
 * The speed picker of the voice changer: the tapped row is stored as the speed and applied.
 */
package org.telegram.ui.Components;

import android.content.DialogInterface;

import org.telegram.messenger.AppPreferences;

public final class SpeedSelectListener implements DialogInterface.OnClickListener {

    public final VoiceChangerSheet sheet;
    public final int kind;

    public SpeedSelectListener(VoiceChangerSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.voiceChangerSpeed = which;
        AppPreferences.saveInt(which, "voice_changer_speed");
        sheet.applyVoiceChangerSettings();
    }
}
