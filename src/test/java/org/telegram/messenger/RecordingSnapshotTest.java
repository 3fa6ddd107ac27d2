package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.telegram.tgnet.TLRPC;

public class RecordingSnapshotTest {

    @Test
    public void snapshotOfTheRecordingInProgressIsWrittenAsText() {
        MediaController media = new MediaController();
        assertNull(RecordingSnapshot.create(media, "/a.ogg", true));

        media.recordingAudio = new TLRPC.TL_document();
        media.recordingAudio.id = 77;
        media.samplesCount = 48000;
        media.writtenFrame = 10;
        media.recordTimeCount = 1000;
        media.recordSamples = new short[] {1, -1};
        RecordingSnapshot snapshot = RecordingSnapshot.create(media, "/a.ogg", true);
        assertEquals(77, snapshot.documentId);
        assertEquals("@/a.ogg\n48000\n10\n1000\n1;0.0;1.0\n\u0001\uffff", snapshot.toString());
    }
}
