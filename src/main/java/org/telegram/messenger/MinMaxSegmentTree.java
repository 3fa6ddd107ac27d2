/*
 * Answers range-maximum and range-minimum queries over a long array. Arrays shorter than 30 are
 * kept as they are, and each query scans the clamped index range. Longer arrays get a tree of
 * SyncState nodes, built once in the constructor. Each node keeps its index range in offset and
 * limit, its maximum in startTime and its minimum in endTime, and may carry a pending value in
 * count, which pushDown copies to both children before a query descends.
 */
package org.telegram.messenger;

public final class MinMaxSegmentTree {
    public final long[] values;
    public SyncState[] nodes;

    public MinMaxSegmentTree(long[] jArr) {
        this.values = jArr;
        // Short arrays are scanned directly, no tree is built
        if (jArr.length < 30) {
            return;
        }
        // The array is twice the power of two above the length. For 30 values, log2(30) is about
        // 4.9; floor plus one gives 5, and 2^5 = 32, doubled to 64 slots. The root is index 1 and
        // node i has children 2i and 2i+1, so slot 0 stays null.
        this.nodes = new SyncState[(int) (Math.pow(2.0d, Math.floor((Math.log(jArr.length) / Math.log(2.0d)) + 1.0d)) * 2.0d)];
        build(1, 0, jArr.length);
    }

    /**
     * Builds node i over i3 values starting at index i2. The left child takes i3/2 values and the
     * right child the rest, so a 15-value node splits into 7 and 8. A leaf copies its single value
     * into both extremes.
     */
    public final void build(int i, int i2, int i3) {
        SyncState syncState = new SyncState();
        syncState.count = null;
        SyncState[] syncStateArr = this.nodes;
        syncStateArr[i] = syncState;
        syncState.offset = i2;
        syncState.limit = (i3 + i2) - 1;
        if (i3 == 1) {
            syncState.endTime = this.values[i2];
            syncState.startTime = this.values[i2];
            return;
        }
        int i4 = i * 2;
        int i5 = i3 / 2;
        build(i4, i2, i5);
        build(i4 + 1, i2 + i5, i3 - i5);
        syncStateArr[i].getClass();
        syncStateArr[i4].getClass();
        syncStateArr[i4 + 1].getClass();
        // startTime keeps the maximum of the range, endTime the minimum
        syncStateArr[i].startTime = Math.max(syncStateArr[i4].startTime, syncStateArr[i4 + 1].startTime);
        syncStateArr[i].endTime = Math.min(syncStateArr[i4].endTime, syncStateArr[i4 + 1].endTime);
    }

    /**
     * Assigns the value to the whole node: it becomes the pending count and both extremes. Only
     * values[offset], the first index of the node's range, is written back to the array.
     */
    public final void setNodeValue(SyncState syncState, int i) {
        int i2 = syncState.offset;
        syncState.count = Integer.valueOf(i);
        syncState.startTime = i;
        syncState.endTime = i;
        this.values[i2] = i;
    }

    // Passes a pending value assigned to a node on to its two children
    public final void pushDown(int i) {
        SyncState[] syncStateArr = this.nodes;
        SyncState syncState = syncStateArr[i];
        Integer num = syncState.count;
        if (num != null) {
            int i2 = i * 2;
            setNodeValue(syncStateArr[i2], num.intValue());
            setNodeValue(syncStateArr[i2 + 1], syncState.count.intValue());
            syncState.count = null;
        }
    }

    public final long queryMax(int i, int i2) {
        long[] jArr = this.values;
        long j = Long.MIN_VALUE;
        if (jArr.length < 30) {
            if (i < 0) {
                i = 0;
            }
            if (i2 > jArr.length - 1) {
                i2 = jArr.length - 1;
            }
            while (i <= i2) {
                long j2 = this.values[i];
                if (j2 > j) {
                    j = j2;
                }
                i++;
            }
            return j;
        }
        return queryMaxRange(1, i, i2);
    }

    public final long queryMaxRange(int i, int i2, int i3) {
        SyncState syncState = this.nodes[i];
        Integer num = syncState.count;
        // A pending value answers at once when the query lies inside this node's range.
        if (num != null && i2 >= syncState.offset && i3 <= syncState.limit) {
            return num.intValue();
        }
        int i6 = syncState.offset;
        if (i6 >= i2 && syncState.limit <= i3) {
            return syncState.startTime;
        }
        // The query descends only when the two ranges overlap: the query either starts at or
        // before offset and reaches it, or starts inside the node. A node with no overlap returns
        // Long.MIN_VALUE, which the parent's Math.max then passes over for the other child's result.
        if ((i2 <= i6 && i3 >= i6) || (i2 >= i6 && i2 <= syncState.limit)) {
            pushDown(i);
            int i7 = i * 2;
            return Math.max(queryMaxRange(i7, i2, i3), queryMaxRange(i7 + 1, i2, i3));
        }
        return Long.MIN_VALUE;
    }

    public final long queryMin(int i, int i2) {
        long[] jArr = this.values;
        if (jArr.length < 30) {
            if (i < 0) {
                i = 0;
            }
            if (i2 > jArr.length - 1) {
                i2 = jArr.length - 1;
            }
            long j = Long.MAX_VALUE;
            while (i <= i2) {
                long j2 = this.values[i];
                if (j2 < j) {
                    j = j2;
                }
                i++;
            }
            return j;
        }
        return queryMinRange(1, i, i2);
    }

    public final long queryMinRange(int i, int i2, int i3) {
        SyncState syncState = this.nodes[i];
        Integer num = syncState.count;
        if (num != null && i2 >= syncState.offset && i3 <= syncState.limit) {
            return num.intValue();
        }
        int i6 = syncState.offset;
        if (i6 >= i2 && syncState.limit <= i3) {
            return syncState.endTime;
        }
        if ((i2 <= i6 && i3 >= i6) || (i2 >= i6 && i2 <= syncState.limit)) {
            pushDown(i);
            int i7 = i * 2;
            return Math.min(queryMinRange(i7, i2, i3), queryMinRange(i7 + 1, i2, i3));
        }
        return Long.MAX_VALUE;
    }
}
