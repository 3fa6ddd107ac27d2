/*
 * A dialog in the favorite messages list: its id, how many of its messages are favorites and how
 * many of those are shown.
 */
package org.telegram.messenger;

public class FavoriteDialog {

    public long dialogId;
    public int messagesCount;
    public int sumShow;
}
