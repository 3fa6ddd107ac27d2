/*
 * Sources of recorded audio for the voice-effect graph. AudioSourceBase is one source: it keeps
 * the AudioRecord it was made for (null when samples are handed in another way) and serves
 * samples through read().
 */
package org.telegram.messenger;

import android.media.AudioRecord;

public final class AudioCapture {

    public abstract static class AudioSourceBase {
        public final AudioRecord audioRecord;

        public AudioSourceBase(AudioRecord audioRecord) {
            this.audioRecord = audioRecord;
        }

        /** Copies count samples into out at offset and returns how many were copied. */
        public abstract int read(short[] out, int offset, int count);
    }
}
