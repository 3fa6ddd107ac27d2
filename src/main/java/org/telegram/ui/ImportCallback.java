/*
 * What the bot-operations screen is told when an import from a file ends: run with the imported
 * item's id (0 when there is none).
 */
package org.telegram.ui;

public interface ImportCallback {
    void run(long id);
}
