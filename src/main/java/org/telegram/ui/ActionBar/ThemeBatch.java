/*
 * One theming pass: apply(view) re-applies the theme colours to the view and everything inside
 * it; release() frees the batch for the next pass.
 */
package org.telegram.ui.ActionBar;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;

public class ThemeBatch {

    public boolean active;
    public boolean force;
    public int flags;
    public HashSet<Integer> keys;
    public final ArrayList<ThemeDescription> items = new ArrayList<>();

    public void apply(View view) {
        if (view == null) {
            return;
        }
        ThemeBinder.batch(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }

    public void release() {
        items.clear();
        keys = null;
        active = false;
    }
}
