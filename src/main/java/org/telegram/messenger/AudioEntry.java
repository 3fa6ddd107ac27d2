/*
 * One music file in the audio search: its message, title and performer.
 */
package org.telegram.messenger;

public class AudioEntry {

    public MessageObject messageObject;
    public String title;
    public String performer;
}
