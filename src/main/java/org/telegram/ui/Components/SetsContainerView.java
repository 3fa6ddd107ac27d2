/*
 * The container of sticker set headers: it scrolls to bring a header into view.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SetsContainerView extends FrameLayout {

    public SetsContainerView(Context context) {
        super(context);
    }

    public void scrollToView(View view) {
        scrollTo(0, view.getTop());
    }
}
