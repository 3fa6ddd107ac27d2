/*
 * A task waiting in a queue for its TaskHandler.
 */
package tasks;

public class QueuedTask {
}
