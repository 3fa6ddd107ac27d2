/*
 * Stand-in for the paint canvas's eraser brush.
 */
package glrender;

public class EraserBrush {
}
