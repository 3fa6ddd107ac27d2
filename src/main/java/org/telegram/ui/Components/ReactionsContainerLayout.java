/*
 * The reaction picker's parts. InternalImageView is a button image inside the reaction strip.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.ImageView;

public class ReactionsContainerLayout {

    public static class InternalImageView extends ImageView {

        public final ReactionsBubblePanel panel;

        public InternalImageView(ReactionsBubblePanel panel, Context context) {
            super(context);
            this.panel = panel;
        }
    }
}
