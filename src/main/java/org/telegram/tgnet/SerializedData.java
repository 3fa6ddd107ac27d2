/*
 * A byte buffer on the Java heap, for objects kept in settings and caches.
 */
package org.telegram.tgnet;

public class SerializedData extends AbstractSerializedData {

    public SerializedData() {
        super(64, false);
    }

    public SerializedData(boolean calculate) {
        super(64, calculate);
    }

    public SerializedData(int size) {
        super(size, false);
    }

    /** Reads the given bytes from their start. */
    public SerializedData(byte[] data) {
        super(data);
    }

    public void cleanup() {
    }
}
