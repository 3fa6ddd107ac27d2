/*
 * Helpers for TON bag-of-cells data: big-endian sized integers, bit access (the first bit is the
 * high bit of the first byte), and the layout of an external inbound message's root cell.
 */
package cells;

import java.nio.ByteBuffer;

public final class CellUtils {

    /** Reads an unsigned big-endian integer of size bytes. */
    public static long readSizedInt(ByteBuffer buffer, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            value = (value << 8) | (buffer.get() & 0xff);
        }
        return value;
    }

    public static void setBit(int index, byte[] bits) {
        bits[index / 8] |= (byte) (0x80 >> (index % 8));
    }

    public static boolean isBitSet(int index, byte[] bits) {
        return index / 8 < bits.length && (bits[index / 8] & (0x80 >> (index % 8))) != 0;
    }

    private static long readBits(byte[] data, int[] position, int count) {
        long value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 1) | (isBitSet(position[0]++, data) ? 1 : 0);
        }
        return value;
    }

    /**
     * Walks an ext_in_msg_info root (tag 10, source address, standard destination address, import
     * fee, optional state init, body) and answers the cell index of the body when the body sits in
     * a referenced cell, or -1 when it is inline or the layout is not one this reads.
     */
    public static int findCellIndex(byte[] data, int[] refs) {
        int[] position = {0};
        if (readBits(data, position, 2) != 2) {
            return -1;
        }
        long source = readBits(data, position, 2);
        if (source == 1) {
            int length = (int) readBits(data, position, 9);
            position[0] += length;
        } else if (source != 0) {
            return -1;
        }
        if (readBits(data, position, 2) != 2 || readBits(data, position, 1) != 0) {
            return -1;
        }
        position[0] += 8 + 256;
        int feeBytes = (int) readBits(data, position, 4);
        position[0] += 8 * feeBytes;
        int ref = 0;
        if (readBits(data, position, 1) == 1) {
            if (readBits(data, position, 1) == 0) {
                return -1;
            }
            ref++;
        }
        if (readBits(data, position, 1) == 0 || ref >= refs.length) {
            return -1;
        }
        return refs[ref];
    }
}
