/*
 * The edits made to a video before it is sent (trim, crop, filters); it is handed on as is.
 */
package org.telegram.messenger;

public class VideoEditedInfo {
}
