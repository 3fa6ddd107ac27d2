/*
 * The Set button of a voice changer value picker: kind 0 stores the semitones (position - 12),
 * kind 1 the echo delay and, from the second picker, the echo volume, kind 2 the noise volume
 * (positions 0..8 are the stored 1..9), for calls or for messages, and applies them.
 */
package org.telegram.ui.Components;

import android.content.DialogInterface;

import org.telegram.messenger.AppPreferences;

/**
 * Saves the value picked in a voice changer dialog, then has the sheet apply the settings. The
 * picker position is turned into a stored value by kind. The value is written to the
 * AppPreferences field for calls or for messages and saved under a matching key.
 * applyVoiceChangerSettings runs only after all of this.
 */
public final class ValueSetListener implements DialogInterface.OnClickListener {

    public final VoiceChangerSheet sheet;
    public final boolean isCall;
    public final NumberPickerView picker;
    public final NumberPickerView secondPicker;
    public final int kind;

    /**
     * For one-picker dialogs; secondPicker stays null, so kind 1 saves only the echo delay.
     */
    public ValueSetListener(VoiceChangerSheet sheet, boolean isCall, NumberPickerView picker, int kind) {
        this(sheet, isCall, picker, null, kind);
    }

    public ValueSetListener(VoiceChangerSheet sheet, boolean isCall, NumberPickerView picker, NumberPickerView secondPicker, int kind) {
        this.sheet = sheet;
        this.isCall = isCall;
        this.picker = picker;
        this.secondPicker = secondPicker;
        this.kind = kind;
    }

    /**
     * Call settings get keys starting voice_changer_call_ and message settings voice_changer_;
     * echo_delay for a call is stored under voice_changer_call_echo_delay.
     */
    private static void save(boolean isCall, String key, int value) {
        AppPreferences.saveInt(value, isCall ? "voice_changer_call_" + key : "voice_changer_" + key);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which, the dialog button index, is not used; only the picker positions count.
        int value = picker.getValue();
        switch (kind) {
            case 0:
                // Position 12 is no shift: position 0 stores -12, position 12 stores 0.
                if (isCall) {
                    AppPreferences.voiceChangerCallTransposeSemitone = value - 12;
                } else {
                    AppPreferences.voiceChangerTransposeSemitone = value - 12;
                }
                save(isCall, "transpose_semitone", value - 12);
                break;
            case 1:
                if (isCall) {
                    // Positions start at 0 but stored values at 1: position 0 stores 1, position 8
                    // stores 9.
                    AppPreferences.voiceChangerCallEchoDelay = value + 1;
                } else {
                    AppPreferences.voiceChangerEchoDelay = value + 1;
                }
                save(isCall, "echo_delay", value + 1);
                if (secondPicker != null) {
                    // The echo volume uses the same one-up shift as the delay.
                    int volume = secondPicker.getValue() + 1;
                    if (isCall) {
                        AppPreferences.voiceChangerCallEchoVolume = volume;
                    } else {
                        AppPreferences.voiceChangerEchoVolume = volume;
                    }
                    save(isCall, "echo_volume", volume);
                }
                break;
            // Every kind other than 0 and 1 is taken as the noise volume.
            default:
                if (isCall) {
                    AppPreferences.voiceChangerCallNoiseVolume = value + 1;
                } else {
                    AppPreferences.voiceChangerNoiseVolume = value + 1;
                }
                save(isCall, "noise_volume", value + 1);
                break;
        }
        // Runs for every kind, after both the fields and the saved values are set.
        sheet.applyVoiceChangerSettings();
    }
}
