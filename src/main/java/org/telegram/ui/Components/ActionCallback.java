/*
 * Something to run when a sheet is done.
 */
package org.telegram.ui.Components;

public interface ActionCallback {

    void run();
}
