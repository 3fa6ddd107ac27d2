/*
 * Told the new value when a slider cell's value changes.
 */
package org.telegram.messenger;

public interface ValueChangedListener {

    void onValueChanged(int value);
}
