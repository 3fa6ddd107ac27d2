/*
 * The caption area of the story recorder, with its input field.
 */
package org.telegram.ui.Stories.recorder;

import org.telegram.ui.Components.InputField;

public class CaptionContainer {
    public InputField inputField;
}
