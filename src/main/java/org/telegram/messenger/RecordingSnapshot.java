/*
 * Captures the counters of the MediaController's current voice recording and serializes them,
 * together with the samples, as text.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class RecordingSnapshot {
    public String path;
    public short[] samples;
    public long samplesCount;
    public int writtenFrame;
    public long recordTime;
    public long documentId;

    public float volume = 0;
    public float tempo = 1.0f;
    public boolean fromUser;

    public static RecordingSnapshot create(final MediaController media, final String path, final boolean fromUser) {
        final TLRPC.Document recordingAudio = media.recordingAudio;
        // With no recording in progress there is nothing to capture, so callers receive null.
        if (recordingAudio == null) return null;
        final RecordingSnapshot snapshot = new RecordingSnapshot();
        snapshot.path = path;
        snapshot.samplesCount = media.samplesCount;
        snapshot.writtenFrame = media.writtenFrame;
        snapshot.recordTime = media.recordTimeCount;
        snapshot.documentId = recordingAudio.id;
        // The array is shared with MediaController, not copied, so later writes to it there also
        // appear here.
        snapshot.samples = media.recordSamples;
        snapshot.fromUser = fromUser;
        snapshot.volume = 0f;
        snapshot.tempo = 1.0f;
        return snapshot;
    }

    @Override
    public String toString() {
        // Each 16-bit sample becomes one char with all its bits kept. The text is "@" and the
        // path, then samplesCount, writtenFrame and recordTime on separate lines, then
        // fromUser;volume;tempo such as 1;0.0;1.0, then the sample chars.
        char[] chars = new char[samples.length];
        for (int i = 0; i < samples.length; ++i)
            chars[i] = (char) samples[i];
        return "@" + path + "\n" + samplesCount + "\n" + writtenFrame + "\n" + recordTime + "\n" + (fromUser ? 1 : 0) + ";" + volume + ";" + tempo + "\n" + new String(chars);
    }
}
