/*
 * The story recorder's button; setRound switches it to its round form.
 */
package org.telegram.ui.Stories.recorder;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.ActionBarDelegate;

public class RecorderButton extends View {

    public final ActionBarDelegate resourcesProvider;
    public boolean round;

    public RecorderButton(Context context, boolean enabled, ActionBarDelegate resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setEnabled(enabled);
    }

    public RecorderButton setRound() {
        round = true;
        invalidate();
        return this;
    }
}
