/*
 * Holds the chat's input panel while its colours animate (AnimatorUpdateHandler); the view is
 * null once the panel is gone.
 */
package org.telegram.ui.Components;

public class InputHolder {
    public ChatInputView view;
}
