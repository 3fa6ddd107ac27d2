/*
 * Voice message transcriptions: shouldHideTranscription tells when an opened transcription has no
 * text to show yet.
 */
package org.telegram.ui.Components;

import android.text.TextUtils;

import org.telegram.messenger.MessageObject;

public class VoiceTranscriptionUtils {

    public static boolean shouldHideTranscription(MessageObject messageObject) {
        return messageObject == null || TextUtils.isEmpty(messageObject.getVoiceTranscription());
    }
}
