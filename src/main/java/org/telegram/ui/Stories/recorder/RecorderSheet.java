/*
 * The story recorder's sheet that picks users.
 */
package org.telegram.ui.Stories.recorder;

public class RecorderSheet {
}
