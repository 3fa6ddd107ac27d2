/*
 * Presses on the buttons of a hint cell, and whether the hint still takes them.
 */
package org.telegram.ui.Components;

import org.telegram.messenger.MessageObject;
import org.telegram.ui.Cells.LinkHandler;

public interface ButtonTouchListener {
    void onButtonPressed(int button, LinkHandler cell);
    void onButtonReleased(int button, LinkHandler cell);
    boolean isButtonPressed(int button, LinkHandler cell);
    boolean isHintActive();
    void didPressMessageLink(MessageObject message, String a, String b, String c, String d, int e, int f);
}
