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

    public MinMaxSegmentTree(long[] values) {
        this.values = values;
        // Short arrays are scanned directly, no tree is built
        if (values.length < 30) {
            return;
        }
        // The array is twice the power of two above the length. For 30 values, log2(30) is about
        // 4.9; floor plus one gives 5, and 2^5 = 32, doubled to 64 slots. The root is index 1 and
        // node i has children 2i and 2i+1, so slot 0 stays null.
        this.nodes = new SyncState[(int) (Math.pow(2.0d, Math.floor((Math.log(values.length) / Math.log(2.0d)) + 1.0d)) * 2.0d)];
        build(1, 0, values.length);
    }

    /**
     * Builds the node over count values starting at index start. The left child takes count / 2
     * values and the right child the rest, so a 15-value node splits into 7 and 8. A leaf copies
     * its single value into both extremes.
     */
    public final void build(int node, int start, int count) {
        SyncState syncState = new SyncState();
        syncState.count = null;
        SyncState[] syncStateArr = this.nodes;
        syncStateArr[node] = syncState;
        syncState.offset = start;
        syncState.limit = (count + start) - 1;
        if (count == 1) {
            syncState.endTime = this.values[start];
            syncState.startTime = this.values[start];
            return;
        }
        int left = node * 2;
        int half = count / 2;
        build(left, start, half);
        build(left + 1, start + half, count - half);
        syncStateArr[node].getClass();
        syncStateArr[left].getClass();
        syncStateArr[left + 1].getClass();
        // startTime keeps the maximum of the range, endTime the minimum
        syncStateArr[node].startTime = Math.max(syncStateArr[left].startTime, syncStateArr[left + 1].startTime);
        syncStateArr[node].endTime = Math.min(syncStateArr[left].endTime, syncStateArr[left + 1].endTime);
    }

    /**
     * Assigns the value to the whole node: it becomes the pending count and both extremes. Only
     * values[offset], the first index of the node's range, is written back to the array.
     */
    public final void setNodeValue(SyncState syncState, int value) {
        int start = syncState.offset;
        syncState.count = Integer.valueOf(value);
        syncState.startTime = value;
        syncState.endTime = value;
        this.values[start] = value;
    }

    // Passes a pending value assigned to a node on to its two children
    public final void pushDown(int node) {
        SyncState[] syncStateArr = this.nodes;
        SyncState syncState = syncStateArr[node];
        Integer num = syncState.count;
        if (num != null) {
            int left = node * 2;
            setNodeValue(syncStateArr[left], num.intValue());
            setNodeValue(syncStateArr[left + 1], syncState.count.intValue());
            syncState.count = null;
        }
    }

    public final long queryMax(int from, int to) {
        long[] jArr = this.values;
        long max = Long.MIN_VALUE;
        if (jArr.length < 30) {
            if (from < 0) {
                from = 0;
            }
            if (to > jArr.length - 1) {
                to = jArr.length - 1;
            }
            while (from <= to) {
                long value = this.values[from];
                if (value > max) {
                    max = value;
                }
                from++;
            }
            return max;
        }
        return queryMaxRange(1, from, to);
    }

    public final long queryMaxRange(int node, int from, int to) {
        SyncState syncState = this.nodes[node];
        Integer num = syncState.count;
        // A pending value answers at once when the query lies inside this node's range.
        if (num != null && from >= syncState.offset && to <= syncState.limit) {
            return num.intValue();
        }
        int offset = syncState.offset;
        if (offset >= from && syncState.limit <= to) {
            return syncState.startTime;
        }
        // The query descends only when the two ranges overlap: the query either starts at or
        // before offset and reaches it, or starts inside the node. A node with no overlap returns
        // Long.MIN_VALUE, which the parent's Math.max then passes over for the other child's result.
        if ((from <= offset && to >= offset) || (from >= offset && from <= syncState.limit)) {
            pushDown(node);
            int left = node * 2;
            return Math.max(queryMaxRange(left, from, to), queryMaxRange(left + 1, from, to));
        }
        return Long.MIN_VALUE;
    }

    public final long queryMin(int from, int to) {
        long[] jArr = this.values;
        if (jArr.length < 30) {
            if (from < 0) {
                from = 0;
            }
            if (to > jArr.length - 1) {
                to = jArr.length - 1;
            }
            long min = Long.MAX_VALUE;
            while (from <= to) {
                long value = this.values[from];
                if (value < min) {
                    min = value;
                }
                from++;
            }
            return min;
        }
        return queryMinRange(1, from, to);
    }

    public final long queryMinRange(int node, int from, int to) {
        SyncState syncState = this.nodes[node];
        Integer num = syncState.count;
        if (num != null && from >= syncState.offset && to <= syncState.limit) {
            return num.intValue();
        }
        int offset = syncState.offset;
        if (offset >= from && syncState.limit <= to) {
            return syncState.endTime;
        }
        if ((from <= offset && to >= offset) || (from >= offset && from <= syncState.limit)) {
            pushDown(node);
            int left = node * 2;
            return Math.min(queryMinRange(left, from, to), queryMinRange(left + 1, from, to));
        }
        return Long.MAX_VALUE;
    }
}
