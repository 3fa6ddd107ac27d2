/*
 * A view that re-reads its colours from the theme.
 */
package org.telegram.ui.ActionBar;

public interface ColorUpdatable {
    void updateColors();
}
