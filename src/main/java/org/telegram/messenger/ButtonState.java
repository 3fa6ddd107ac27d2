/*
 * The state of a cell's media button.
 */
package org.telegram.messenger;

public class ButtonState {
}
