/*
 * Small view-building steps shared by sheets.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ViewFactory {
    private ViewFactory() {
    }

    /** Adds view to parent with params, then returns a new TextView for the next row. */
    public static TextView addAndCreateTextView(ViewGroup parent, View view, ViewGroup.LayoutParams params, Context context) {
        parent.addView(view, params);
        return new TextView(context);
    }
}
