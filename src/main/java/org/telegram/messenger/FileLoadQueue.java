/*
 * Keeps FileLoadOperation objects in a list ordered by priority, along with a second waiting list,
 * and drives their processing through a DispatchQueue. addOperation keeps the operations list
 * sorted from highest to lowest priority and never holds the same object twice. schedule either
 * runs delayRunnable at once or posts it with a 20 ms delay. The scheduled flag stays set after a
 * delayed post, so later non-immediate calls return early while it is true.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public final class FileLoadQueue {

    public final DispatchQueue dispatcher;
    public final int type;
    public final int maxConcurrent;
    public final FileLoadQueueTask startRunnable = new FileLoadQueueTask(this, 0);
    public final FileLoadQueueTask delayRunnable = new FileLoadQueueTask(this, 1);
    public boolean scheduled = false;

    public final ArrayList operations = new ArrayList<>();
    public final ArrayList waiting = new ArrayList<>();

    public FileLoadQueue(int type, int maxConcurrent, DispatchQueue dispatcher) {
        this.type = type;
        this.maxConcurrent = maxConcurrent;
        this.dispatcher = dispatcher;
    }

    /**
     * Removes earlier occurrences of {@code operation} and inserts it before the first
     * queued operation with a lower priority, or at the end if there is none.
     */
    public final void addOperation(FileLoadOperation operation) {
        ArrayList operations = this.operations;
        for (int i = 0; i < operations.size(); ++i) {
            if (operations.get(i) == operation) {
                operations.remove(i);
                // Step back so the element that shifted into slot i is also checked. Matching is
                // by reference, so every copy of this same object is removed before it is
                // re-inserted.
                --i;
            }
        }
        int index = -1;
        for (int i = 0; i < operations.size(); ++i) {
            // The comparison is strict, so the new operation goes after existing ones of equal
            // priority. For example, with priorities [3, 1], a new 1 gives [3, 1, 1] and a new 2
            // gives [3, 2, 1].
            if (operation.getPriority() > ((FileLoadOperation) operations.get(i)).getPriority()) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            operations.add(index, operation);
            return;
        }
        operations.add(operation);
    }

    public final void schedule(boolean immediate) {
        DispatchQueue dispatcher = this.dispatcher;
        FileLoadQueueTask delay = delayRunnable;
        if (immediate) {
            // Cancel any pending delayed post first so the task does not run a second time later.
            // The scheduled flag is not changed on this path.
            dispatcher.cancelRunnable(delay);
            delay.run();
        } else {
            if (this.scheduled) {
                return;
            }
            this.scheduled = true;
            // Cancelling before posting keeps at most one delayed copy in the dispatcher.
            dispatcher.cancelRunnable(delay);
            dispatcher.postRunnable(delay, 20L);
        }
    }
}
