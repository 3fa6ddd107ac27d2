/*
 * The peers picked in the story recorder, sent with a request whose reply reaches ResponseAction.
 */
package org.telegram.ui.Stories.recorder;

public class RecorderSelection {
}
