/*
 * Turns a slider value into its label; which is 0 for the current value, -1 for the minimum and
 * 1 for the maximum.
 */
package org.telegram.messenger;

public interface ValueFormatter {

    CharSequence format(int value, int which);
}
