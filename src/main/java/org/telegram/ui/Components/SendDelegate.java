/*
 * Sends the chosen items with the input's text for a chat screen: notify, the scheduled date, the
 * repeat period, the paid amount, whether media goes above the text, and the value the send
 * options gave (such as a paid price in stars).
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

public interface SendDelegate {
    void sendItems(ArrayList items, CharSequence text, boolean notify, int date, int period, long amount, boolean invert, long value);
}
