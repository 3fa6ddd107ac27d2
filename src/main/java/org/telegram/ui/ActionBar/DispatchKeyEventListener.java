/*
 * Hears the key events that reach a popup's content.
 */
package org.telegram.ui.ActionBar;

import android.view.KeyEvent;

public interface DispatchKeyEventListener {
    void onDispatchKeyEvent(KeyEvent event);
}
