/*
 * One block of a widget snapshot: its text and where it sits in the widget.
 */
package org.telegram.utils.twidget;

import android.graphics.Rect;

public class TweakBlock {
    public CharSequence text;
    public final Rect rect = new Rect();
}
