/*
 * Voice effects for recordings. Recorder is what GraphVoiceEffect.createRecorder hands the voice
 * recorder: the quality, the sample rate to record at, the context and the effect's options.
 */
package org.telegram.messenger;

import android.content.Context;

public final class VoiceEffects {

    public static final class Recorder {
        public final int quality;
        public final int sampleRate;
        public final Context context;
        public final VoiceEffectOptions options;

        public Recorder(int quality, int sampleRate, Context context, VoiceEffectOptions options) {
            this.quality = quality;
            this.sampleRate = sampleRate;
            this.context = context;
            this.options = options;
        }
    }
}
