/*
 * A row of tabs shown inside an AnimatedShownFrameLayout, which scales it as it shows.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.LinearLayout;

public class TabsView extends LinearLayout {

    public TabsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
