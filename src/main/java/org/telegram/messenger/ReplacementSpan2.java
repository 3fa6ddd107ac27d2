/*
 * A span drawn in place of its text that keeps the line's font metrics when asked (preserve)
 * and grows a line to minHeight, as large emoji lines do.
 */
package org.telegram.messenger;

import android.text.style.ReplacementSpan;

public abstract class ReplacementSpan2 extends ReplacementSpan {
    public boolean preserve;
    public int minHeight;
}
