/*
 * The owner of a popup menu, in the part its key listener reads: the popup that back closes.
 */
package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.ActionBarPopup;

public class PopupKeyHandler {
    public ActionBarPopup popup;
}
