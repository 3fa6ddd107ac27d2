/*
 * An alert that asks for one line of text; a request's reply comes back to it.
 */
package org.telegram.ui.Components;

public class TextInputAlert {
}
