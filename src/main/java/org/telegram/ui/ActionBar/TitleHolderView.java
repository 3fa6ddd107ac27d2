/*
 * A frame holding a title view; the title may draw the holder's background for it.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;

public class TitleHolderView extends FrameLayout {

    public TitleSubtitleView titleView;

    public TitleHolderView(Context context) {
        super(context);
    }
}
