/*
 * Gives a themed colour for a Theme key, for views that follow a screen's own palette; null uses
 * Theme's.
 */
package org.telegram.ui.ActionBar;

public interface ThemeProvider {
    int getColor(int key);
}
