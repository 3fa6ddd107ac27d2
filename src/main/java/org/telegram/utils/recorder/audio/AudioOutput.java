/*
 * Where a voice effect writes its processed 16-bit PCM: each call hands over one buffer, positioned
 * at its first byte, that the receiver consumes before the call returns.
 */
package org.telegram.utils.recorder.audio;

import java.nio.ByteBuffer;

public interface AudioOutput {
    void write(ByteBuffer buffer);
}
