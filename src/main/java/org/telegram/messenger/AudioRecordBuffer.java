/*
 * Buffers samples in one short array between a write cursor and a read cursor, and hands them out
 * in fixed-count reads. Before appending at writeIndex, a writer calls ensureCapacity, which
 * compacts the unread samples to the front of the array when the free tail is too small.
 */
package org.telegram.messenger;

import android.media.AudioRecord;

public final class AudioRecordBuffer extends AudioCapture.AudioSourceBase {
    public short[] buffer;
    public int readIndex;
    public int writeIndex;


    public AudioRecordBuffer(AudioRecord audioRecord) {
        super(audioRecord);
    }

    @Override
    public final int read(short[] out, int offset, int count) {
        // Only whole requests are served. Asking for more than the unread count, writeIndex -
        // readIndex, throws instead of returning a partial read.
        if (this.writeIndex - this.readIndex < count) {
            throw new IllegalStateException("Incomplete Graph analysis frame");
        }
        System.arraycopy(this.buffer, this.readIndex, out, offset, count);
        int newReadIndex = this.readIndex + count;
        this.readIndex = newReadIndex;
        // Once everything written has been consumed, both cursors reset to zero, so later writes
        // start again at the front of the array without any copying.
        if (newReadIndex == this.writeIndex) {
            this.writeIndex = 0;
            this.readIndex = 0;
        }
        return count;
    }

    public final void ensureCapacity(int min) {
        if (this.buffer.length - this.writeIndex < min) {
            // For example, with length 8, readIndex 3, writeIndex 7 and min 4, the free tail is 1.
            // A new array of max(8, 4 + 4) = 8 receives the 4 unread samples at index 0, leaving
            // writeIndex 4 and room for 4 more.
            short[] copy = new short[Math.max(this.buffer.length, (this.writeIndex - this.readIndex) + min)];
            System.arraycopy(this.buffer, this.readIndex, copy, 0, this.writeIndex - this.readIndex);
            this.buffer = copy;
            this.writeIndex -= this.readIndex;
            this.readIndex = 0;
        }
    }
}
