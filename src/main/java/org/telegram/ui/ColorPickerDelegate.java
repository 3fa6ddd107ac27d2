/*
 * Hears a colour picked for one row (by its id) of a colour editor.
 */
package org.telegram.ui;

public interface ColorPickerDelegate {
    void onColorChanged(int id, int color);
}
