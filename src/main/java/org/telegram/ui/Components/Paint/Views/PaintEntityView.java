/*
 * A paint entity whose option the user selects.
 */
package org.telegram.ui.Components.Paint.Views;

import org.telegram.messenger.MediaRequestCallback;

public class PaintEntityView {
    public boolean hasUserSelection;
    public Object defaultSelection;

    public void applySelection(Object value, MediaRequestCallback callback) {
    }
}
