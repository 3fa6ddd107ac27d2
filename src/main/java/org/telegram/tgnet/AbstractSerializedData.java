/*
 * A little-endian byte buffer that TL objects read themselves from and write themselves to.
 * Numbers are written as they are; byte arrays and strings (UTF-8) as a 32-bit length and the
 * bytes. Writing grows the buffer as needed; a calculating buffer only counts the bytes.
 */
package org.telegram.tgnet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Wraps a single ByteBuffer set to little-endian. In calculate mode the buffer has zero capacity
 * and writes only add to calcLength.
 */
public abstract class AbstractSerializedData {

    /**
     * Replaced by a larger buffer whenever a write needs more room, so a reference taken earlier
     * stops seeing later writes.
     */
    public ByteBuffer buffer;
    private final boolean justCalc;
    private int calcLength;

    protected AbstractSerializedData(int size, boolean calculate) {
        justCalc = calculate;
        // Calculate mode ignores size and allocates nothing. A negative size is raised to 0 and
        // grows on the first write.
        buffer = ByteBuffer.allocate(calculate ? 0 : Math.max(size, 0)).order(ByteOrder.LITTLE_ENDIAN);
    }

    protected AbstractSerializedData(byte[] data) {
        justCalc = false;
        // Wraps without copying, so reads start at the first byte of the caller's array and writes
        // change it until growth moves them to a new array.
        buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Every write passes through here. In calculate mode it only counts and returns null, which is
     * why each writer checks for null before putting.
     */
    private ByteBuffer room(int count) {
        if (justCalc) {
            calcLength += count;
            return null;
        }
        if (buffer.remaining() < count) {
            // Grows to twice the capacity or to exactly what is needed, whichever is larger.
            // Capacity 64 at position 60 writing 8 bytes grows to 128; capacity 0 writing 4 bytes
            // grows to 4.
            ByteBuffer grown = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + count)).order(ByteOrder.LITTLE_ENDIAN);
            // flip sets the limit to the bytes written and the position to 0, so put copies
            // exactly those bytes and leaves the new buffer at the old position.
            buffer.flip();
            grown.put(buffer);
            buffer = grown;
        }
        return buffer;
    }

    private void underflow(boolean exception, String what) {
        // With exception false nothing is thrown, and the caller returns 0 or null instead.
        if (exception) {
            throw new RuntimeException("read " + what + " error");
        }
    }

    public void writeInt32(int x) {
        ByteBuffer b = room(4);
        if (b != null) {
            b.putInt(x);
        }
    }

    public void writeInt64(long x) {
        ByteBuffer b = room(8);
        if (b != null) {
            b.putLong(x);
        }
    }

    public void writeBool(boolean value) {
        // Stored as an int32 1 or 0; readBool treats any nonzero value as true.
        writeInt32(value ? 1 : 0);
    }

    public void writeDouble(double d) {
        // Stores the raw bits, so every double, NaN payloads included, reads back bit for bit.
        writeInt64(Double.doubleToRawLongBits(d));
    }

    public void writeBytes(byte[] b) {
        // No length prefix is written, so a reader must already know the count; writeByteArray
        // adds the prefix.
        ByteBuffer buf = room(b.length);
        if (buf != null) {
            buf.put(b);
        }
    }

    public void writeByteArray(byte[] b) {
        if (b == null) {
            // -1 marks null, and readByteArray returns null for it without an error even when
            // exception is set.
            writeInt32(-1);
            return;
        }
        writeInt32(b.length);
        writeBytes(b);
    }

    public void writeString(String s) {
        // The prefix is the UTF-8 byte count, not the character count: "é" is stored as length 2
        // followed by two bytes.
        writeByteArray(s == null ? null : s.getBytes(StandardCharsets.UTF_8));
    }

    public int readInt32(boolean exception) {
        // With too few bytes, 0 is returned and the position does not move.
        if (buffer.remaining() < 4) {
            underflow(exception, "int32");
            return 0;
        }
        return buffer.getInt();
    }

    public long readInt64(boolean exception) {
        if (buffer.remaining() < 8) {
            underflow(exception, "int64");
            return 0;
        }
        return buffer.getLong();
    }

    public boolean readBool(boolean exception) {
        return readInt32(exception) != 0;
    }

    public double readDouble(boolean exception) {
        return Double.longBitsToDouble(readInt64(exception));
    }

    public byte[] readByteArray(boolean exception) {
        int length = readInt32(exception);
        // The 4-byte length has already been consumed. A length of 10 with only 6 bytes left, or
        // any negative length other than -1, counts as an error; -1 is the stored null.
        if (length < 0 || length > buffer.remaining()) {
            if (length != -1) {
                underflow(exception, "byte array");
            }
            return null;
        }
        byte[] result = new byte[length];
        buffer.get(result);
        return result;
    }

    public String readString(boolean exception) {
        byte[] bytes = readByteArray(exception);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public int length() {
        // In calculate mode this is the counted total. Otherwise it is the position, which on a
        // wrapped buffer being read is the number of bytes consumed.
        return justCalc ? calcLength : buffer.position();
    }

    public int getPosition() {
        return buffer.position();
    }

    public void setPosition(int position) {
        // ByteBuffer throws IllegalArgumentException for a position past the limit.
        buffer.position(position);
    }

    public int remaining() {
        // Limit minus position. On a buffer being written the limit is the capacity, so this is
        // the unused room rather than unread data.
        return buffer.remaining();
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        // Copies the bytes before the current position from the start of the backing array. In
        // calculate mode this gives an empty array.
        byte[] result = new byte[buffer.position()];
        System.arraycopy(buffer.array(), buffer.arrayOffset(), result, 0, result.length);
        return result;
    }
}
