/*
 * Where a span sits: its layout, its start and end, and the layout's width.
 */
package org.telegram.messenger;

import android.text.Layout;

public class SpanRect {
    public Layout layout;
    public int start;
    public int end;
    public int width;
}
