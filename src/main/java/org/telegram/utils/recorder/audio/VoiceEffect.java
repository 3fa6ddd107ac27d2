/*
 * An effect that the voice recorder runs its 16-bit PCM through: process() takes the recorded
 * bytes and writes what is ready to the output, flush() writes the rest at the end of a recording,
 * and release() frees the effect.
 */
package org.telegram.utils.recorder.audio;

import java.nio.ByteBuffer;

public interface VoiceEffect {
    void process(ByteBuffer pcm16, AudioOutput output);

    void flush(AudioOutput output);

    void release();
}
