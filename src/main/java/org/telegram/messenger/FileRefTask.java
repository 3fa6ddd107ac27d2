/*
 * Runnable that holds off one static FileRefController action on a stored request until it runs.
 * The kind picks the action: 0 handles, 1 resolves, 2 repeats, and any other value, negatives
 * included, cancels.
 */
package org.telegram.messenger;

public final class FileRefTask implements Runnable {
    public final int kind;
    public final FileRefController controller;
    public final FileRefRequest reference;

    public FileRefTask(FileRefController controller, FileRefRequest reference, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.reference = reference;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FileRefController.handleRequest(controller, reference);
                return;
            case 1:
                FileRefController.resolveRequest(controller, reference);
                return;
            case 2:
                FileRefController.repeatRequest(controller, reference);
                return;
            default:
                FileRefController.cancelRequest(controller, reference);
                return;
        }
    }
}
