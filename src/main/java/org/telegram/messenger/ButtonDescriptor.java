/*
 * What a keyboard button shows: its style, its custom emoji icon id and its text.
 */
package org.telegram.messenger;

public abstract class ButtonDescriptor {

    public abstract ButtonStyle getStyle();

    public abstract long getIconId();

    public abstract String getText();
}
