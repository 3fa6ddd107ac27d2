/*
 * Where a touch landed.
 */
package org.telegram.ui.Cells;

public class TouchPoint {
    public float x;
    public float y;
}
