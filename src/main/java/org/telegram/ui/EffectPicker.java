/*
 * Row of message effects shown beside the send button; a pick is reported through onEffectChange
 * with the effect's id (0 for none).
 */
package org.telegram.ui;

import android.content.Context;
import android.widget.LinearLayout;

import org.telegram.ui.ActionBar.ThemeProvider;

public class EffectPicker extends LinearLayout {
    protected final ThemeProvider themeProvider;

    public EffectPicker(Context context, ThemeProvider themeProvider) {
        super(context);
        this.themeProvider = themeProvider;
    }

    public void onEffectChange(long effectId) {
    }
}
