/*
 * Handles one queued task when its turn comes.
 */
package handlers;

public interface TaskHandler {
    void handle(tasks.QueuedTask task);
}
