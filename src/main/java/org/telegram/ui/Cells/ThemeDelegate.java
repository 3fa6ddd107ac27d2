/*
 * Gives a cell its theme.
 */
package org.telegram.ui.Cells;

public interface ThemeDelegate {
}
