/*
 * A button that is drawn active (full colour) or inactive (faded).
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.ImageView;

public class TextStateButton extends ImageView {

    public boolean active;

    public TextStateButton(Context context) {
        super(context);
    }

    public void setActive(boolean value, boolean animated) {
        active = value;
        setAlpha(value ? 1f : 0.5f);
    }
}
