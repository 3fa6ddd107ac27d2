/*
 * Hears which media request callback a picker selects.
 */
package org.telegram.ui.Components;

import org.telegram.messenger.MediaRequestCallback;

public interface ItemSelectionListener {
    void onSelectionChanged(MediaRequestCallback callback);
    void setActiveSelection(MediaRequestCallback callback);
}
