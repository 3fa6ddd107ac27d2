/*
 * The base of every data object and request: reads and writes itself over a byte buffer.
 * Types that are never stored or sent locally keep the empty defaults.
 */
package org.telegram.tgnet;

public class TLObject {

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    public void readParams(AbstractSerializedData stream, boolean exception) {
    }

    public void serializeToStream(AbstractSerializedData stream) {
    }

    public int getObjectSize() {
        SerializedData data = new SerializedData(true);
        serializeToStream(data);
        return data.length();
    }
}
