/*
 * What a screen runs once a job that it showed a progress dialog for is done (BackgroundTask
 * kind 14 runs it after the deleted dialogs have left the list).
 */
package org.telegram.ui;

public interface AlertDialogDecoration {
    void run();
}
