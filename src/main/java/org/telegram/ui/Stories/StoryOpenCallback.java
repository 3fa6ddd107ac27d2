/*
 * Run once the stories page is ready to open.
 */
package org.telegram.ui.Stories;

public interface StoryOpenCallback {

    void run();
}
