/*
 * The strip's last cell, holding the expand button.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

public class CustomReactionsContainer extends FrameLayout {

    public final ReactionsBubblePanel panel;

    public CustomReactionsContainer(ReactionsBubblePanel panel, Context context) {
        super(context);
        this.panel = panel;
    }
}
