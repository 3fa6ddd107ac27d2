/*
 * A story view that can be drawn highlighted.
 */
package org.telegram.ui.Stories;

import android.content.Context;
import android.view.View;

public class StoryHighlightView extends View {
    public boolean highlighted;

    public StoryHighlightView(Context context) {
        super(context);
    }
}
