/*
 * A draft as the drafts list shows it: a title (the chat) and a subtitle (the draft's text).
 */
package org.telegram.messenger;

public class DraftInfo {

    public CharSequence title;
    public CharSequence subtitle;

    public DraftInfo(CharSequence title, CharSequence subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
