/*
 * Chat look settings that the message blocks read.
 */
package org.telegram.messenger;

public class ChatPreferences {
    /** The corner radius of message bubbles, in dp. */
    public static int bubbleRadius = 17;
}
