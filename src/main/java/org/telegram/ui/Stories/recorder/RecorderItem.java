/*
 * An entry being prepared in the story recorder.
 */
package org.telegram.ui.Stories.recorder;

public class RecorderItem {
}
