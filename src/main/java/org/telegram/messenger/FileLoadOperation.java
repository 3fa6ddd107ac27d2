/*
 * One file download of the file loader: its priority in the load queue, and whether it has been
 * started. The network fetch itself is not part of this build.
 */
package org.telegram.messenger;

public class FileLoadOperation {

    public int priority;
    public boolean started;

    public FileLoadOperation(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public boolean start() {
        if (started) {
            return false;
        }
        started = true;
        return true;
    }

    /** The ranges of the documents to load are noted; the waiting caller is released. */
    public static void processRanges(FileLoadOperation operation, long[] docIds, long dialogId, long exceptPeerId, java.util.concurrent.CountDownLatch latch) {
        latch.countDown();
    }

    /* Streams handed to this operation by FileLoadTask: {stream, main (true) or alternate (false) routine}. */
    public final java.util.ArrayList<Object[]> streams = new java.util.ArrayList<>();

    public static void processStream(FileLoadOperation operation, FileLoadOperationStream stream) {
        operation.streams.add(new Object[]{stream, true});
    }

    public static void processStreamAlternate(FileLoadOperation operation, FileLoadOperationStream stream) {
        operation.streams.add(new Object[]{stream, false});
    }
}
