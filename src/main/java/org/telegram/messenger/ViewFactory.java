/*
 * Makes the plain views of sheets.
 */
package org.telegram.messenger;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class ViewFactory {
    /** A text view of at most maxLines lines with its text size in dp. */
    public static TextView createTextView(Context context, int maxLines, float textSize) {
        TextView view = new TextView(context);
        view.setMaxLines(maxLines);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        return view;
    }
}
