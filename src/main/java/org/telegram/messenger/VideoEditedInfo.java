/*
 * The edits made to a picked photo or video before it is sent (trim, crop, filters); it is handed
 * on as is.
 */
package org.telegram.messenger;

public class VideoEditedInfo {
}
