/*
 * A notice row: a frame in its own background colour that reads its colours from a resources
 * provider and is read out by what it says.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;

public abstract class NoticeLayout extends FrameLayout {

    protected final ActionBarDelegate resourcesProvider;

    public NoticeLayout(Context context, ActionBarDelegate resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }

    public int getThemedColor(int key) {
        return Theme.getColor(key, resourcesProvider);
    }

    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    public abstract CharSequence getAccessibilityText();

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setText(getAccessibilityText());
    }
}
