/*
 * The app's media controller. So far it holds the state of the voice recording in progress: the
 * document being recorded (null when none is), the samples counted and the frames written so
 * far, the recording time, and the waveform samples.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class MediaController {
    public TLRPC.Document recordingAudio;
    public long samplesCount;
    public int writtenFrame;
    public long recordTimeCount;
    public short[] recordSamples;
}
