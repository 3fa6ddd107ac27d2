/*
 * How a row of page buttons is placed on its line.
 */
package org.telegram.messenger;

public enum ButtonAlignment {
    LEFT, CENTER, RIGHT, FILL
}
