/*
 * A popup menu window shown from an action bar item or a chat element.
 */
package org.telegram.ui.ActionBar;

import android.view.View;
import android.widget.PopupWindow;

public class ActionBarPopup extends PopupWindow {
    public ActionBarPopup(View content, int width, int height) {
        super(content, width, height);
    }

    public void dismiss(boolean animated) {
        dismiss();
    }
}
