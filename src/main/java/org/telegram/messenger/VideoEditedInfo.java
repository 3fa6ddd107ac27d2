/*
 * How a picked photo or video was edited before it is sent; it is handed along with the media.
 */
package org.telegram.messenger;

public class VideoEditedInfo {
}
