/*
 * Runnable that carries a load operation and a stream and, when run, hands both to one of two
 * static FileLoadOperation routines picked by kind.
 */
package org.telegram.messenger;

public final class FileLoadTask implements Runnable {
    public final int kind;
    public final FileLoadOperation operation;
    public final FileLoadOperationStream stream;

    public FileLoadTask(FileLoadOperation operation, FileLoadOperationStream stream, int kind) {
        this.kind = kind;
        this.operation = operation;
        this.stream = stream;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 0 selects processStream; every other value, negatives included, goes to
        // processStreamAlternate.
        switch (this.kind) {
            case 0:
                FileLoadOperation.processStream(this.operation, this.stream);
                return;
            default:
                FileLoadOperation.processStreamAlternate(this.operation, this.stream);
                return;
        }
    }
}
