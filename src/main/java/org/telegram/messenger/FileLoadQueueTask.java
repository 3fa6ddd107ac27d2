/*
 * The two runnables of a FileLoadQueue. Kind 1 (the delayed run) clears the queue's scheduled flag
 * and starts the queued operations in priority order, at most maxConcurrent of them, moving the
 * others to the waiting list. Kind 0 schedules that run at once.
 */
package org.telegram.messenger;

public final class FileLoadQueueTask implements Runnable {

    public final FileLoadQueue queue;
    public final int kind;

    public FileLoadQueueTask(FileLoadQueue queue, int kind) {
        this.queue = queue;
        this.kind = kind;
    }

    @Override
    public void run() {
        FileLoadQueue queue = this.queue;
        if (kind == 0) {
            queue.schedule(true);
            return;
        }
        queue.scheduled = false;
        queue.waiting.clear();
        for (int i = 0; i < queue.operations.size(); i++) {
            FileLoadOperation operation = (FileLoadOperation) queue.operations.get(i);
            if (i < queue.maxConcurrent) {
                operation.start();
            } else {
                queue.waiting.add(operation);
            }
        }
    }
}
