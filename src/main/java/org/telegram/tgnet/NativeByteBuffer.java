/*
 * The byte buffer that the message database stores objects in: written with a given size, or
 * read from a stored blob. reuse() hands it back when the caller is done with it.
 */
package org.telegram.tgnet;

public class NativeByteBuffer extends AbstractSerializedData {

    public NativeByteBuffer(int size) {
        super(size, false);
    }

    /** Reads the given bytes (a stored blob) from their start. */
    public NativeByteBuffer(byte[] data) {
        super(data);
    }

    public int limit() {
        return buffer.limit();
    }

    public void reuse() {
    }
}
