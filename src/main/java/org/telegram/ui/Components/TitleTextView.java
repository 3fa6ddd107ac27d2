/*
 * The title line of a notice row.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.TextView;

public class TitleTextView extends TextView {

    public TitleTextView(Context context) {
        super(context);
    }
}
