/*
 * The owner of an OptionsCell, which applies the option tapped.
 */
package org.telegram.ui.Cells;

public interface OptionsCellDelegate {
}
