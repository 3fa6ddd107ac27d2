/*
 * The view that plays stories: whether it is attached and active, and its delegate.
 */
package org.telegram.ui.Stories;

import android.content.Context;
import android.widget.FrameLayout;

public class StoryPlayerView extends FrameLayout {
    public boolean attachedToWindow;
    public boolean active;
    public Object delegate;

    public StoryPlayerView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attachedToWindow = false;
        super.onDetachedFromWindow();
    }
}
